/*
 * Gives a transition in which content slides into its container toward the left, over a 300 ms
 * tween.
 */
package welderex.app

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween

object SlideLeftTransition : Function1<AnimatedContentTransitionScope<*>, Any> {
    override fun invoke(
        scope: AnimatedContentTransitionScope<*>,
    ): Any {
        return (scope).slideIntoContainer(
           AnimatedContentTransitionScope.SlideDirection.Left,
            tween(
                durationMillis = 300
            )
        )
    }

}
