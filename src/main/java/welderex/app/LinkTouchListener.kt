/*
 * Fires the first ClickableSpan under a touch-down in a TextView whose text is a SpannedString and
 * consumes that event; every other event returns false.
 */
package welderex.app

import android.text.SpannedString
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * 点击事件代理
 */
class LinkTouchListener : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        val widget = v as TextView
        val text = widget.text // 获取目标的文本
        val action = event.action // 获取点击行为
        val isSpanned = text is SpannedString
        /**
         * 按下了带样式的文字时，查找被点击位置上的链接
         */
        if (isSpanned && action == MotionEvent.ACTION_DOWN) {
            var x = event.x
            var y = event.y

            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll. A touch at x=50 with left padding 10 and scrollX 5 lands at 45.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y.toInt())
            val off = layout.getOffsetForHorizontal(line, x)
            val link = (text as SpannedString).getSpans(off, off, ClickableSpan::class.java)
            if (link.isNotEmpty()) {
                // The click runs on ACTION_DOWN itself, and only the first span found at that
                // offset is used.
                link[0].onClick(widget)
                return true
            }
        }
        return false
    }
}
