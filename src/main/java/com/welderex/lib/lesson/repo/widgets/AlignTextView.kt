/*
 * Shifts the left compound drawable upward after every layout so it lines up with the first
 * visible text line rather than the vertical center.
 */
package com.welderex.lib.lesson.repo.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.min

class AlignTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // 图标与第一行文字对齐
        val drawable = compoundDrawables[0] // 只处理左边
        if (drawable != null) {
            val lineCount = min(this.lineCount, maxLines)
            val scale = 1 / lineCount.toFloat()
            // The shift is half the content height beyond one line's share: with 3 lines and 90px
            // of content, scale is 1/3 and offset is -(2/3 × 90 / 2) = -30.
            val offset = ((1 - scale) * (this.bottom - this.top - compoundPaddingTop - compoundPaddingBottom) * -1 / 2).toInt()
            drawable.setBounds(0, offset, drawable.intrinsicWidth, drawable.intrinsicHeight + offset)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, style: Int) : super(context, attrs, style)
}
