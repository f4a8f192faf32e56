/*
 * Composable body of a navigation route for the AI reading screen. When a state is present it
 * renders AiReadingContent, with translation and reading click handlers that both wrap the same
 * ClickHandler2, and starts a history-loading effect. With a null state the route draws nothing.
 */
package welderex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class ReadingAppRouteContent(
    private val state: AiReadingState?,
    private val controller: NavHostController,
    private val clickHandler: ClickHandler2,
) {

    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry,
    ) {
        if (state != null) {
            AiReadingContent(
                state = state,
                navController = controller,
                onTranslationItemClick = AiTranslationResultHandler(clickHandler),
                onReadingItemClick = AiReadingFailureHandler(clickHandler),
            )
            // The constant key means TranslationHistoryLoader runs once when this enters
            // composition and is not restarted on recomposition.
            LaunchedEffect(
                key1 = "history",
                block = TranslationHistoryLoader(state),
            )
        }
    }

}
