package welderex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

// Content of the AI reading destination; the app is only shown while a reading state is present.
class AiReadingNavComposable(private val screen: AiReadingState?, private val navController: NavHostController?, private val navigationState: ClickHandler2?) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Nothing is drawn while the state is null; the animation scope and back stack entry are
        // not used.
        screen?.let {
            AiReadingApp(navigationController = navController, state = it, navigationState = navigationState)
        }
    }
}
