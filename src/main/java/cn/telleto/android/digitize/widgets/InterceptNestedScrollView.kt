/*
 * Scroll container that stays out of mostly sideways drags. It records where a gesture starts and
 * then judges each move against that point.
 */
package cn.telleto.android.digitize.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class InterceptNestedScrollView(context: Context?, attrs: AttributeSet?) : NestedScrollView(context!!, attrs) {

    private var downX: Float = 0f
    private var downY: Float = 0f


    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val moveX = ev.x
        val moveY = ev.y
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = moveX
                downY = moveY
            }
            MotionEvent.ACTION_MOVE -> {
                // Once sideways travel beats vertical travel, returning false leaves the touches
                // with the child views. For example, a down at (10,10) followed by a move to
                // (40,20) gives 30 > 10.
                if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

}
