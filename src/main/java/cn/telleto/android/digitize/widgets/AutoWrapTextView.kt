package cn.telleto.android.digitize.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import welderex.app.EnWrapTextRunnable

/**
 * A TextView for English headwords. setEnWrapText() shows the text as editable text and, once it
 * is laid out, hyphenates the first line break and cuts it to two lines (EnWrapTextRunnable).
 */
class AutoWrapTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setEnWrapText(text: CharSequence?) {
        setText(text, BufferType.EDITABLE)
        post(EnWrapTextRunnable(text, this))
    }

    companion object {
        val tag: String by lazy { AutoWrapTextView::class.java.simpleName }
    }
}
