/*
 * Holds a writing-guide entry and turns its text into a SpannableString. The method puts a
 * one-space gap after each full-width 。，；and ” and gives each gap a kai typeface span at size 15.
 * It rewrites the content field in place, and content must be non-null when it is called.
 */
package cn.telleto.android.digitize.pojo

import android.content.Context
import android.text.Spannable
import android.text.SpannableString

import cn.telleto.android.digitize.utils.CustomTypefaceSpan

import welderex.app.FontManager

import java.util.regex.Pattern

class WriteGuideEntity {
    var info: String? = null
    var img: String? = null
    var content: String? = null

    fun getFixedFontString(context: Context?): SpannableString {
        var nativePattern = Pattern.compile("。")
        // Existing markers are removed first so that a repeated call does not add a second gap
        // after each mark. The field keeps the marked text afterwards.
        content = content!!.replace("<bu> </bu>", "")
        content = nativePattern.matcher(content!!).replaceAll("。<bu> </bu>")
        nativePattern = Pattern.compile("，")
        content = nativePattern.matcher(content!!).replaceAll("，<bu> </bu>")
        nativePattern = Pattern.compile("；")
        content = nativePattern.matcher(content!!).replaceAll("；<bu> </bu>")
        nativePattern = Pattern.compile("”")
        content = nativePattern.matcher(content!!).replaceAll("”<bu> </bu>")
        // Strip the <bu></bu> markers and remember the start/end of each marked range
        var spanString = content!!
        val map = HashMap<Int, Int>()
        var firstStart = -1
        var start = 0
        var end = 0
        while (spanString.contains("<bu>")) {
            start = spanString.indexOf("<bu>")
            // Subtracting 4 accounts for the "<bu>" that is removed before "</bu>". For example,
            // in "好。<bu> </bu>" start is 2 and "</bu>" sits at 7, so end is 3 and the span covers
            // only the inserted space.
            end = spanString.indexOf("</bu>") - 4
            spanString = Pattern.compile("<bu>").matcher(spanString).replaceFirst("")
            spanString = Pattern.compile("</bu>").matcher(spanString).replaceFirst("")
            map[start] = end
            if (firstStart < 0) {
                firstStart = start
            }
        }
        val string = SpannableString(spanString)
        val typeface = FontManager.instance.getTypeface("font/kai.ttf")
        if (map.isNotEmpty()) {
            for (i in map.keys) {
                string.setSpan(
                    CustomTypefaceSpan("kai", typeface, 15F),
                    i, map[i]?:0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        if (start >= 0 && end >= 0) {
            string.setSpan(
                CustomTypefaceSpan("kai", typeface, 15F),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return string
    }

    companion object {
        private const val TAG = "WriteGuideEntity"
    }
}
