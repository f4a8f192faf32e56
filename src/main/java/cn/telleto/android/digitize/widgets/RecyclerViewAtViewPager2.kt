/*
 * RecyclerView meant to sit inside a swiping parent. It claims each gesture on touch-down, then on
 * every move uses the dominant axis to decide whether the parent may intercept. The parent stays
 * blocked while this list can still scroll in that direction, and it is released again on up or
 * cancel.
 */
package cn.telleto.android.digitize.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class RecyclerViewAtViewPager2 : RecyclerView {
    private var startX: Int = 0
    private var startY: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
            super(context, attrs, defStyle)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x.toInt()
                startY = ev.y.toInt()
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val endX = ev.x.toInt()
                val endY = ev.y.toInt()
                val disX = abs(endX - startX)
                val disY = abs(endY - startY)
                if (disX > disY) {
                    parent.requestDisallowInterceptTouchEvent(canScrollHorizontally(startX - endX)) // 这句代码的意思是：能左右滑动的时候，就让父布局不再拦截事件
                } else {
                    // The direction is the opposite of finger travel. Dragging up from y 300 to y
                    // 200 checks canScrollVertically(100), which asks about content further down.
                    parent.requestDisallowInterceptTouchEvent(canScrollVertically(startY - endY))
                }
            }
            MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(false)
            MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
        }
        // Always continues with the normal dispatch, so this list still handles the event itself.
        return super.dispatchTouchEvent(ev)
    }
}
