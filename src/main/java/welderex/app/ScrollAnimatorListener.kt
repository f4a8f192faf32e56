/*
 * Scrolls a SwipeMenuLayout horizontally to each animated value of a ValueAnimator; the animator
 * must produce Int values, or the cast throws.
 */
package welderex.app

import android.animation.ValueAnimator
import cn.telleto.android.digitize.widgets.SwipeMenuLayout

class ScrollAnimatorListener(
    private val swipeMenu: SwipeMenuLayout,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        swipeMenu.scrollTo(animation.animatedValue as Int, 0)
    }

}
