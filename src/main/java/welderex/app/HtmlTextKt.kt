/*
 * Renders an HTML string in Compose by hosting a classic TextView through AndroidView. The HTML is
 * parsed once per cacheKey and html pair. The update block reapplies spacing, color, size,
 * direction, truncation, line count and typeface on every recomposition.
 */
package welderex.app

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT

@Composable
fun HtmlText(
    html: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Black,
    fontSize: TextUnit = 14.sp,
    fontName: String? = "",
    truncate: Boolean = false,
    maxLines: Int? = null,
    lines: Int? = null,
    cacheKey: String? = null
) {
    val inPreview = LocalInspectionMode.current
    // Parsing is remembered, so it reruns only when cacheKey or html changes.
    val spanned = remember(cacheKey, html) { HtmlCompat.fromHtml(html, FROM_HTML_MODE_COMPACT) }
    AndroidView(
        factory = TextViewFactory.factory,
        modifier = modifier,
        update = { textView ->
            if (!truncate) {
                // Without truncation the Spanned keeps its HTML styling.
                textView.setText(spanned, TextView.BufferType.SPANNABLE)
            }
            textView.setLineSpacing(0f, 1.5f)
            textView.setTextColor(color.toArgb())
            textView.textSize = fontSize.value
            textView.layoutDirection = View.LAYOUT_DIRECTION_LTR
            if (truncate) {
                textView.ellipsize = TextUtils.TruncateAt.END // 尾部省略
                textView.setSingleLine(false)
                textView.maxLines = maxLines ?: 1
                // Truncated text is set as a plain string, so HTML styling is dropped; maxLines
                // falls back to one line.
                textView.text = spanned.toString()
            }
            if (lines ?: 0 > 0) {
                textView.setLines(lines ?: 1)
                textView.setGravity(Gravity.CENTER_VERTICAL)
            }
            if (!inPreview && !fontName.isNullOrEmpty()) {
                FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
                    ?.let {
                        textView.typeface = it
                    }
            }
        }
    )
}
