/*
 * Snapper fling settings: a spring with stiffness 400, no cap on fling distance, and a selector
 * that snaps to whatever target index is proposed.
 */
package welderex.app

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.SnapperLayoutInfo

@ExperimentalSnapperApi
 object SnapperSpecs {

    val flingSpring: SpringSpec<Float> = spring(stiffness = 400f)

    val maxOffset: (SnapperLayoutInfo) -> Float = { Float.MAX_VALUE }

    val indexSelector: (SnapperLayoutInfo, Int, Int) -> Int = { _, _, targetIndex ->
        targetIndex
    }
}
