package cn.telleto.android.digitize.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import welderex.app.FontManager

/** A text view drawn in the app's own font (font/sw_gjgdhycd.ttf), e.g. for phonetic symbols and icons. */
class FontTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        typeface = FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
    }
}
