/*
 * Data-binding adapters that set a TextView's text, font, paint flags or color from layout
 * attributes. HTML text is passed through WelderexAppStringApi.text2Html. Text carrying suffix or
 * nondv markup has its suffix tags stripped first, and falls back to the
 * plain HTML path if parsing throws.
 */
package welderex.app

import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.log.api.WelderexLogApi
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic

object TextViewBindings {
    val logTag by lazy {
        TextViewBindings::class.java.simpleName
    }

    @BindingAdapter("deleteLine")
    @JvmStatic
    fun setDeleteLine(textView: TextView) {
        // ORs the flag in, so other paint flags stay set and repeated binding changes nothing.
        textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    @BindingAdapter("fontpath")
    @JvmStatic
    fun setFontPath(textView: TextView) {
        textView.typeface = FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
    }

    @BindingAdapter(value = ["format", "arg"], requireAll = true)
    @JvmStatic
    fun setFormattedText(textView: TextView, format: String, count: String) {
        // An empty arg leaves the current text untouched; format "%s items" with arg "3" gives "3
        // items".
        if (count.isEmpty()) {
            return
        }

        textView.text = String.format(format, count)
    }

    @BindingAdapter("parentText")
    @JvmStatic
    fun setParentText(textView: AppCompatTextView, text: String?) {

        if (text.isNullOrEmpty()) {
            textView.text = SpannableString("")
            return
        }

        // The arrow is prepended before conversion, so it becomes part of the parsed HTML; null or
        // empty text clears the view instead.
        textView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            WelderexAppStringApi.text2Html("→${text}")
        } else {
            WelderexAppStringApi.text2Html("→${text}")//这个方法过时了 但还能用！
        }
    }

    @BindingAdapter("boldtext")
    @JvmStatic
    fun setBoldText(textView: AppCompatRadioButton, isChecked: Boolean) {

        if (isChecked) {
            // Assigns rather than ORs, so both branches clear every other paint flag, including a
            // strike-through set by deleteLine.
            textView.paintFlags = Paint.FAKE_BOLD_TEXT_FLAG
            textView.textSize = 15F
        } else {
            textView.paintFlags = 0
            textView.textSize = 14F
        }
    }

    @BindingAdapter("htmlColor")
    @JvmStatic
    fun setHtmlColor(textView: TextView, color: String?) {
        if (color.isNullOrEmpty()) {
            textView.setTextColor(ContextCompat.getColor(textView.context, R.color.font_color_hint))
        } else {
            // Any non-empty value goes to Color.parseColor, which throws IllegalArgumentException
            // on a string it can't parse.
            textView.setTextColor(Color.parseColor(color))
        }
    }

    @BindingAdapter("htmlText")
    @JvmStatic
    fun setHtmlText(textView: TextView, rawText: String?) {

        if (rawText.isNullOrEmpty()) {
            textView.text = SpannableString("")
        }

        WelderexLogApi.debug(TextViewBindings.logTag, "text2Html() text=$rawText")
        // Either marker selects the HtmlSpanner path, but only suffix tags are stripped, so nondv
        // tags reach HtmlSpanner intact.
        if (rawText?.contains("<suffix>") == true || rawText?.contains("<nondv>") == true) {

            // The fallback renders the original text, suffix tags included, through the ordinary
            // HTML path.
            val onError: (Throwable) -> Unit = {
                textView.text = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    WelderexAppStringApi.text2Html(rawText)
                } else {
                    WelderexAppStringApi.text2Html(rawText)//这个方法过时了 但还能用！
                })
            }

            // 去掉 <suffix> 标签后再解析，失败时按普通 HTML 显示
            runCatching {

                // Matches both opening and closing tags, so "a<suffix>b</suffix>" becomes "ab".
                val pattern = Pattern.compile("</?suffix>")
                val matcher = pattern.matcher(rawText)
                val out = matcher.replaceAll("")

                textView.text = WelderexAppStringApi.text2Html(out)
            }.onFailure(onError)


        } else {
            textView.text = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                WelderexAppStringApi.text2Html(rawText)
            } else {
                WelderexAppStringApi.text2Html(rawText)//这个方法过时了 但还能用！
            })
        }
    }

}
