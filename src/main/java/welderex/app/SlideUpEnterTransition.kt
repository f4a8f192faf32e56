/*
 * An enter transition for AnimatedContent that slides the incoming content up into its container
 * over 300 milliseconds, using the default tween easing.
 */
package welderex.app

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween

object SlideUpEnterTransition : ((AnimatedContentTransitionScope<*>) -> EnterTransition) {
    override fun invoke(scope: AnimatedContentTransitionScope<*>): EnterTransition {
        return scope.slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Up,
            tween(300)
        )
    }
}
