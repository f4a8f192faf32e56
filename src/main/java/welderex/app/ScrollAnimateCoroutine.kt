/*
 * Animates the holder's scroll state to the given position with a shared tween, and suspends while
 * it runs.
 */
package welderex.app

internal suspend fun scrollAnimate(holder: ScrollPositionHolder, position: Int) {
    holder.scrollState.animateScrollTo(position, ScrollAnimationSpecs.scrollTween)
}
