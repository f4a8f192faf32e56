/*
 * Lays out a row whose content fills the width and whose menu children sit past its right edge,
 * then reveals the menu by changing scrollX instead of moving the children. onMeasure sets
 * menuWidth, the sum of the menu widths, which caps every scroll. onInterceptTouchEvent decides
 * when a horizontal drag starts and hands the rest of the gesture to onTouchEvent, which follows
 * the finger and on release snaps open or shut with a ValueAnimator. A new touch or snap cancels a
 * running snap, so only one animation drives scrollX at a time.
 */
package cn.telleto.android.digitize.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import welderex.app.ScrollAnimatorListener
import kotlin.math.abs

/**
 * A list row whose menu slides in from the right: the first child is the row's content (full
 * width), the other children are the menu buttons laid out after it. A horizontal drag scrolls the
 * menu in; on release it opens fully when dragged past half of its width, else it closes.
 */
class SwipeMenuLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private var swipeEnable = true
    private var menuWidth = 0
    /**
     * The finger must travel more than this many pixels before a move counts as a drag instead of
     * a tap.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var dragging = false
    private var animator: ValueAnimator? = null

    /** When false the row cannot be swiped (and an open menu is closed). */
    fun setSwipeEnable(enable: Boolean) {
        swipeEnable = enable
        if (!enable && scrollX != 0) scrollTo(0, 0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        // Reset before summing, so a menu button turned GONE stops counting toward the scroll
        // range.
        menuWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            if (i == 0) {
                // An unspecified height lets the content choose its own height, which then becomes
                // the row's height; if the content is GONE the row measures 0 high.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                height = child.measuredHeight
            }
        }
        for (i in 1 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            child.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
            menuWidth += child.measuredWidth
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            child.layout(left, 0, left + child.measuredWidth, child.measuredHeight)
            left += child.measuredWidth
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnable || menuWidth == 0) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                lastX = ev.x
                dragging = false
                animator?.cancel()
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                if (abs(dx) > touchSlop && abs(dx) > abs(ev.y - downY)) {
                    dragging = true
                    // Resetting lastX here keeps onTouchEvent from jumping by the slop distance on
                    // its first move.
                    lastX = ev.x
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!swipeEnable || menuWidth == 0) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Moving the finger left scrolls the menu in: with scrollX 40, lastX 200 and x 180
                // the target is 60, clamped to 0..menuWidth.
                val target = (scrollX + (lastX - event.x)).toInt().coerceIn(0, menuWidth)
                lastX = event.x
                scrollTo(target, 0)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // menuWidth / 2 is integer division: with a width of 150 the menu opens from
                // scrollX 76 up and closes at 75 or less.
                smoothScrollTo(if (scrollX > menuWidth / 2) menuWidth else 0)
            }
        }
        return true
    }

    private fun smoothScrollTo(x: Int) {
        animator?.cancel()
        animator = ValueAnimator.ofInt(scrollX, x).apply {
            duration = 200
            addUpdateListener(ScrollAnimatorListener(this@SwipeMenuLayout))
            start()
        }
    }
}
