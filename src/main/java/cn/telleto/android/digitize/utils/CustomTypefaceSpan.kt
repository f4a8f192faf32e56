package cn.telleto.android.digitize.utils

import android.content.res.Resources
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan
import android.util.TypedValue

/**
 * Draws its text in [typeface] at [textSizeSp] (scaled like sp), for example the phonetic symbols
 * in the app's symbol font.
 */
class CustomTypefaceSpan(family: String, private val typeface: Typeface, private val textSizeSp: Float) : TypefaceSpan(family) {

    override fun updateDrawState(ds: TextPaint) {
        apply(ds)
    }

    override fun updateMeasureState(paint: TextPaint) {
        apply(paint)
    }

    private fun apply(paint: TextPaint) {
        paint.typeface = typeface
        paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, Resources.getSystem().displayMetrics)
    }
}
