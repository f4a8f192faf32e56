/*
 * One integer, offset, is the whole drag position: every change goes through moveTo, which
 * requests layout, and onLayout places the three children from it. The header ends at the
 * content's top and the footer starts at its bottom. onInterceptTouchEvent decides when a vertical
 * pull past the touch slop is taken from the content. onTouchEvent then follows the finger and, on
 * release, either starts the refresh or load or snaps back. The owner calls setRefreshing(false)
 * or setLoadingMore(false) to end that work, which also returns the offset to 0.
 */
package cn.telleto.android.digitize.widgets.swip

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import welderex.app.LoadMoreListener
import welderex.app.OnLoadMoreListener
import welderex.app.OnRefreshListener
import welderex.app.PullStateListener
import welderex.app.RefreshListener
import kotlin.math.abs

/**
 * Pull-to-refresh / load-more container with three children by id: swipe_refresh_header above,
 * swipe_target (the content) and swipe_load_more_footer below. Pulling down at the top of the
 * content drags the header in, pulling up at the bottom drags the footer in; let go past the
 * header's (footer's) height and the refresh (load-more) listener is called. Header and footer
 * follow the pull through [PullStateListener] when they implement it.
 */
class SwipeToLoadLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private var header: View? = null
    private var target: View? = null
    private var footer: View? = null

    private var refreshEnabled = true
    private var loadMoreEnabled = true
    private var refreshing = false
    private var loadingMore = false

    private var refreshListener: OnRefreshListener? = null
    private var loadMoreListener: OnLoadMoreListener? = null

    /**
     * Smallest travel in pixels before a move counts as a drag, so taps and small jitters stay
     * with the content.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * downY anchors the slop check from ACTION_DOWN; lastY is the previous finger position used
     * for each step while dragging.
     */
    private var downY = 0f
    private var lastY = 0f
    private var dragging = false

    /** Vertical offset of the content: > 0 while the header shows, < 0 while the footer shows. */
    private var offset = 0

    /**
     * Children are looked up by id after inflation; any of them may be missing, and each use below
     * allows for null.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        header = findViewById(R.id.swipe_refresh_header)
        target = findViewById(R.id.swipe_target)
        footer = findViewById(R.id.swipe_load_more_footer)
    }

    fun setOnRefreshListener(listener: OnRefreshListener?) {
        refreshListener = listener
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        loadMoreListener = listener
    }

    fun setRefreshEnabled(enabled: Boolean) {
        refreshEnabled = enabled
    }

    fun setLoadMoreEnabled(enabled: Boolean) {
        loadMoreEnabled = enabled
    }

    /** Starts the refresh (header shown, listener called) or ends it (header hidden). */
    fun setRefreshing(refresh: Boolean) {
        // A call with the current state is ignored, so a second setRefreshing(true) does not call
        // the listeners again.
        if (refresh == refreshing) return
        refreshing = refresh
        if (refresh) {
            startRefresh()
        } else {
            (header as? PullStateListener)?.onComplete()
            // The header hides at once: the offset jumps to 0 with no animation.
            moveTo(0)
            (header as? PullStateListener)?.onReset()
        }
    }

    /** Starts loading more (footer shown, listener called) or ends it (footer hidden). */
    fun setLoadingMore(loadMore: Boolean) {
        if (loadMore == loadingMore) return
        loadingMore = loadMore
        if (loadMore) {
            startLoadMore()
        } else {
            (footer as? PullStateListener)?.onComplete()
            moveTo(0)
            (footer as? PullStateListener)?.onReset()
        }
    }

    /**
     * The content is measured to exactly this layout's size minus padding. Header and footer are
     * measured with the parent's specs, and their measured heights set how far a pull must go to
     * trigger.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val height = MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom
        target?.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
        for (v in listOfNotNull(header, footer)) {
            measureChild(v, widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Example with a 120 px header, an offset of 60 and no top padding: the content spans 60 to 60
     * + its height, and the header spans -60 to 60, so half of it shows. The footer stays below
     * the content, out of view, until the offset goes negative.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val left = paddingLeft
        val top = paddingTop
        target?.let { it.layout(left, top + offset, left + it.measuredWidth, top + offset + it.measuredHeight) }
        header?.let { it.layout(left, top + offset - it.measuredHeight, left + it.measuredWidth, top + offset) }
        footer?.let {
            val bottom = top + (target?.measuredHeight ?: 0) + offset
            it.layout(left, bottom, left + it.measuredWidth, bottom + it.measuredHeight)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // While a refresh or load is running no pull starts, so the content keeps its touches.
        if (refreshing || loadingMore) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                lastY = ev.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - downY
                // The slop is measured from the down point. The pull is taken only when the
                // content cannot scroll further that way: at its top for a pull down, or at its
                // bottom for a pull up.
                if (abs(dy) > touchSlop && (canPullDown(dy) || canPullUp(dy))) {
                    dragging = true
                    // lastY restarts here, so the first drag step is measured from where
                    // interception began rather than from the down point; this avoids a jump by
                    // the slop distance.
                    lastY = ev.y
                    ((if (dy > 0) header else footer) as? PullStateListener)?.onPrepare()
                }
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without a drag taken over by interception, events go to ViewGroup's default handling.
        if (!dragging) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // Half of the finger's travel moves the content, so the pull feels damped.
                val moved = offset + ((event.y - lastY) / 2).toInt()
                lastY = event.y
                // Within one move event the offset cannot cross zero. For example, at offset 10 a
                // 40 px move up gives moved = 10 - 20 = -10, which is limited to 0. Only the next
                // event, starting from 0, can bring the footer in.
                val limited = when {
                    offset > 0 || (offset == 0 && moved > 0) -> moved.coerceAtLeast(0)
                    else -> moved.coerceAtMost(0)
                }
                moveTo(limited)
                // onMove receives the offset, whether a release now would trigger (the pull has
                // reached the header's or footer's full height), and whether that action is
                // enabled.
                if (limited > 0) {
                    (header as? PullStateListener)?.onMove(limited, limited >= headerHeight(), refreshEnabled)
                } else if (limited < 0) {
                    (footer as? PullStateListener)?.onMove(limited, -limited >= footerHeight(), loadMoreEnabled)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                when {
                    offset > 0 -> {
                        (header as? PullStateListener)?.onRelease()
                        // Releasing at or past the full height starts the action and keeps the
                        // header fully shown; a shorter pull, or a disabled refresh, snaps back to
                        // 0. For example, with a 120 px header, a release at offset 130 refreshes
                        // and sets the offset to 120.
                        if (offset >= headerHeight() && refreshEnabled) setRefreshing(true) else reset(header)
                    }
                    offset < 0 -> {
                        (footer as? PullStateListener)?.onRelease()
                        if (-offset >= footerHeight() && loadMoreEnabled) setLoadingMore(true) else reset(footer)
                    }
                }
            }
        }
        // Every event of a drag taken over here is consumed.
        return true
    }

    /**
     * If target is null, the comparison with false fails, so no pull starts.
     */
    private fun canPullDown(dy: Float) = dy > 0 && refreshEnabled && header != null && target?.canScrollVertically(-1) == false

    private fun canPullUp(dy: Float) = dy < 0 && loadMoreEnabled && footer != null && target?.canScrollVertically(1) == false

    /**
     * Heights are the last measured values, or 0 when the view is missing.
     */
    private fun headerHeight() = header?.measuredHeight ?: 0

    private fun footerHeight() = footer?.measuredHeight ?: 0

    /**
     * The header's own RefreshListener runs before the owner's listener, so it can show its busy
     * state first.
     */
    private fun startRefresh() {
        moveTo(headerHeight())
        (header as? RefreshListener)?.onRefresh()
        refreshListener?.onRefresh()
    }

    private fun startLoadMore() {
        moveTo(-footerHeight())
        (footer as? LoadMoreListener)?.onLoadMore()
        loadMoreListener?.onLoadMore()
    }

    /**
     * Ends a pull that did not trigger: the offset returns to 0 and the view is told to reset,
     * while the refreshing and loadingMore flags stay as they are.
     */
    private fun reset(view: View?) {
        moveTo(0)
        (view as? PullStateListener)?.onReset()
    }

    /**
     * The new offset takes effect on the next layout pass, not immediately.
     */
    private fun moveTo(newOffset: Int) {
        offset = newOffset
        requestLayout()
    }
}
