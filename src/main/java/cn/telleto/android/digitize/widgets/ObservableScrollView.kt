/*
 * Nested scroll view that tells a listener about each scroll change. Through a ScrollHandler built
 * on this view, it also posts message 1 with a 200 ms delay, and every later scroll change pushes
 * that delay back, so the message is delivered only after scrolling pauses.
 */
package cn.telleto.android.digitize.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import welderex.app.ScrollHandler

class ObservableScrollView : NestedScrollView {
    private val scrollHandler = ScrollHandler(this)
    internal var listener: ScrollStatusListener? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping pending messages here keeps a delayed message from reaching the handler after
        // the view has left the window.
        scrollHandler.removeCallbacksAndMessages(null)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // With no listener set, neither the callback nor the message happens.
        listener?.run {
            onScrolling()
            // restart the delayed message on each scroll
            scrollHandler.removeCallbacksAndMessages(null)
            scrollHandler.sendEmptyMessageDelayed(1, 200L)
        }
    }

    fun setOnScrollStatusListener(listener: ScrollStatusListener?) {
        this.listener = listener
    }

    interface ScrollStatusListener {
        fun onScrollIdle()
        fun onScrolling()
    }
}
