/*
 * Turns an OCR key into dictionary entries by stripping digits, normalizing the text and asking
 * the view model held by the WordShowView for matching ids. It tries a direct key lookup first and
 * then a stem lookup, and resolves each id to a DictWord. When an entry names a parent, the parent
 * entry is returned instead, carrying the matched entry's word text. It returns an empty list when
 * the key has only digits, the view model is null or nothing matches.
 */
package welderex.app

import android.text.TextUtils
import cn.telleto.android.digitize.pojo.DictWord
import com.welderex.log.api.WelderexLogApi
import java.util.regex.Pattern

/**
 * 搜索字词
 */
class SearchWordsTask(
        private val wordShowView: WordShowView,
        private val key: String
) {
    /** 搜索 */
    fun search(): List<DictWord> {
        val key = key.lowercase().trim()
        val dictWords = ArrayList<DictWord>()
        val p = Pattern.compile("[0-9]")
        val m = p.matcher(key)
        // Removes every digit, so "ab12c" becomes "abc", and a key made only of digits becomes
        // empty and skips the lookup.
        val key0 = m.replaceAll("")   //去掉数字

        WelderexLogApi.error(WordShowView.logTag,"ocr key: $key-->$key0")

        if (!TextUtils.isEmpty(key0)) {
            val key1 = key0.lowercase()
            val key2 = IndexViewModel.normalize(key1)
            // A null viewModel makes uwids null and the result empty.
            var uwids : List<String>? = wordShowView.viewModel?.getDictWordsByKey(key2)
            if (uwids.isNullOrEmpty()) {
                // This lookup runs only when the direct key lookup gave null or an empty list.
                uwids = wordShowView.viewModel?.getUwidListByKey(IndexViewModel.normalize(key2), ".stem")
            }
            if (!uwids.isNullOrEmpty()) {
                for (id in uwids) {
                    val word = wordShowView.viewModel?.getDictWordByUwid(id)
                    if (word != null) {
                        if (!TextUtils.isEmpty(word.parentUwid)) {
                            val word1 = wordShowView.viewModel?.getDictWordByUwid(word.parentUwid)
                            if (word1 != null) {
                                // The parent entry keeps its own data but shows the text of the
                                // form that actually matched.
                                word1.word = word.word
                                dictWords.add(word1)
                            }
                        } else {
                            dictWords.add(word)
                        }
                    }
                }
            }
        }
        return dictWords
    }
}
