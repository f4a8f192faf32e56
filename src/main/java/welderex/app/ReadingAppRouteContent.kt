package welderex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlin.jvm.internal.Lambda

class ReadingAppRouteContent(
    private val state: AiReadingState?,
    private val controller: NavHostController,
    private val clickHandler: ClickHandler2,
) :
    Lambda<Unit>(4), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry,
        p3: Composer,
        p4: Int,
    ) {
        // With a null state this route draws nothing and starts no effect.
        if (state != null) {
            AiReadingContent(
                state = state,
                navController = controller,
                onTranslationItemClick = AiTranslationResultHandler(clickHandler),
                onReadingItemClick = AiReadingFailureHandler(clickHandler),
                composer = p3,
                changed = 0x48,
                default = 0,
            )
            // The key is a constant, so the effect starts once when this enters composition and
            // never restarts on recomposition.
            LaunchedEffect(
                key1 = "history",
                block = ViewModelIoLaunchLambda(
                    state = state,
                    block = null,
                ),
                composer = p3,
                changed = 70,
            )
        }
    }

}
