/*
 * Builds a coroutine body that turns recognized speech text into the voice input fragment's word
 * list. For Chinese, the text is cut down to single characters. A lone character is replaced by
 * every dictionary word sharing one of its pinyins, while several characters are joined and sent
 * to the result listener. For other languages, the text is split into words and passed whole to
 * the listener. An empty list shows the speech error message for code 7. Otherwise the adapter
 * gets the list, and the top bar and backspace button are shown and tinted.
 */
package welderex.app

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import cn.telleto.android.digitize.module.dict.ui.VoiceInputFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.welderex.asr.api.WelderexAppSpeechApi
import com.welderex.framework.api.WelderexAppUiApi

import java.util.LinkedHashSet
import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope

import org.apache.commons.lang3.StringUtils

/**
 * Splits the recognized speech text into words and shows them in the fragment's word list.
 */
fun processSpeechWords(fragment: VoiceInputFragment, text: String): suspend CoroutineScope.() -> Unit = {
    fragment.speechWordList.clear()
    val speechWordList = fragment.speechWordList
    var words = text
    if (fragment.language == "zh_cn") {
        if (words.isNotEmpty()) {
            // Drops ASCII/Latin-1 characters and punctuation, keeping the Chinese characters
            words = Pattern.compile("[\\x00-\\xff\\p{P}]").matcher(words).replaceAll("")
        }
        if (words.isNotEmpty()) {
            // Each remaining character becomes its own entry, so "你好" gives ["你","好"].
            for (c in words) {
                speechWordList.add(c.toString())
            }
        }
        // Text made only of ASCII or punctuation, such as "ok!", ends up empty here and triggers
        // the toast.
        if (speechWordList.isEmpty()) {
            WelderexAppUiApi.showToast(WelderexAppSpeechApi.getSpeechErrorMessage(7))
        } else {
            if (speechWordList.size == 1) {
                fragment.viewModel.value
                val word = speechWordList[0]
                // Replaces the single character with all words sharing one of its pinyins
                val homophones = LinkedHashSet<String>()
                // Both lookups skip null or empty results, and the set drops duplicate words while
                // keeping the query order.
                val pinyins = DictDatabase.dao.queryList(DictConfig.instance.tableName(".wordtopinyin"), word)
                if (!pinyins.isNullOrEmpty()) {
                    for (pinyin in pinyins) {
                        val matches = DictDatabase.dao.queryList(DictConfig.instance.tableName(".pinyintoword"), pinyin)
                        if (!matches.isNullOrEmpty()) {
                            for (match in matches) {
                                homophones.add(match)
                            }
                        }
                    }
                }
                // Removing the list from itself clears it, so only dictionary matches remain; if
                // none are found, the adapter receives an empty list.
                speechWordList.removeAll(speechWordList)
                speechWordList.addAll(homophones)
            } else {
                // Several characters are joined without separators, so ["你","好"] is reported as
                // "你好".
                fragment.speechResultListener?.onSpeechResult(StringUtils.join(speechWordList, ""))
            }
            // The adapter is given the fragment's own list object, not a copy.
            fragment.adapter?.setNewData(speechWordList)

            (fragment.findCachedViewById(R.id.rl_top_content) as RelativeLayout).visibility = View.VISIBLE
            (fragment.findCachedViewById(R.id.backspace) as ImageView).visibility = View.VISIBLE
            (fragment.findCachedViewById(R.id.backspace) as ImageView)
                .setColorFilter(fragment.getThemeColor(R.color.theme_color))
        }
    } else {
        if (!TextUtils.isEmpty(words)) {
            // Newlines, commas and periods become spaces before trimming, so "Hello, world."
            // becomes "Hello  world" and splits into ["Hello", "world"].
            words = Pattern.compile("[\n,.]").matcher(words).replaceAll(" ").trim { it <= ' ' }
        }
        if (words.isNotEmpty()) {
            // Splitting on single spaces leaves empty pieces where spaces repeat, and the filter
            // drops them; the listener gets the cleaned string rather than the list.
            speechWordList.addAll(words.split(" ").filter { it.isNotEmpty() })
            fragment.speechResultListener?.onSpeechResult(words)
        }
        // The listener is not called when the text is empty, but the toast still appears.
        if (speechWordList.isEmpty()) {
            WelderexAppUiApi.showToast(WelderexAppSpeechApi.getSpeechErrorMessage(7))
        } else {
            fragment.adapter?.setNewData(speechWordList)
            (fragment.findCachedViewById(R.id.rl_top_content) as RelativeLayout).visibility = View.VISIBLE
            (fragment.findCachedViewById(R.id.backspace) as ImageView).visibility = View.VISIBLE
            (fragment.findCachedViewById(R.id.backspace) as ImageView)
                .setColorFilter(fragment.getThemeColor(R.color.theme_color))
        }
    }
}
