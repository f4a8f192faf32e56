/*
 * ScrollView that never scrolls by itself to reveal a child rectangle, and that reports each new
 * vertical scroll offset to an optional listener.
 */
package cn.telleto.android.digitize.widgets

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.ScrollView

class NoChildAutoScrollView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {

    var listener: ScrollListener? = null

    /**
     * Returning zero means that focus changes and rectangle requests from children move nothing.
     */
    override fun computeScrollDeltaToGetChildRectOnScreen(rect: Rect?): Int {
        return 0 // 不自动滑动
    }


    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        listener?.onScrolled(t)
    }


    interface ScrollListener {
        fun onScrolled(scrollY: Int)
    }
}
