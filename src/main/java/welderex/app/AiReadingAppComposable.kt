/*
 * Holds the screen state, touch callback, click handler and navigation controller so that a
 * navigation destination can call this object to draw AiReadingApp with them.
 */
package welderex.app

import android.view.MotionEvent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class AiReadingAppComposable ( private val uiState: AiReadingState?,
                              private val onTouch: (Boolean, MotionEvent) -> Unit,
                              private val actions: ClickHandler2,
                              private val navController: NavHostController) {
                       @Composable
                       operator fun invoke(
                                 animatedVisibilityScope: AnimatedContentScope,
                                 backstackEntry: NavBackStackEntry) {
                        // When uiState is null nothing is composed, so the destination stays blank
                        // until a state exists.
                        uiState?.let {
                            AiReadingApp(it, onTouch, actions, navController)
                        }
    }
}
