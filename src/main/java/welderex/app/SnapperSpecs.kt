package welderex.app

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring
import dev.chrisbanes.snapper.ExperimentalSnapperApi

@ExperimentalSnapperApi
 object SnapperSpecs {

    val flingSpring: SpringSpec<Float> = spring(stiffness = 400f)

    /**
     * This always returns Float.MAX_VALUE, whatever its argument.
     */
    val maxOffset: (y83) -> Float = { Float.MAX_VALUE }

    /**
     * This returns the target index unchanged and ignores the other two arguments.
     */
    val indexSelector: (y83, Int, Int) -> Int = { _, _, targetIndex ->
        targetIndex
    }
}
