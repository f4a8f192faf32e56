/*
 * Builds a coroutine block that searches the lexicon for keys starting with key. It expands each
 * tab-separated hit through a second lookup and posts the merged, deduplicated words to
 * resultHolder.suggestionList.
 */
package welderex.app

import com.welderex.log.api.WelderexLogApi
import kotlinx.coroutines.CoroutineScope

fun maybeSearch(key: String?, resultHolder: WordSearchViewModel): suspend CoroutineScope.() -> Unit = {
    val dictEngine = FontManager.instance.openLexicon("10032", ".dict", false)
    var lexiconContent: String? = null
    if (dictEngine != null) {
        val dictId = dictEngine.dictId
        if (!dictEngine.lexiconLoadStatus) {
            WelderexLogApi.eLog(
                LexiconEngine.getTag() + "->searchByKeyForPrefix() failed lexiconLoadStatus=" +
                    dictEngine.lexiconLoadStatus + " dictId=" + dictId + " key=" + key + "!"
            )
        } else if (!key.isNullOrEmpty()) {
            val bytes = dictEngine.searchByKeyForPrefix(dictId, key)
            if (bytes != null && bytes.isNotEmpty()) {
                lexiconContent = String(bytes, Charsets.UTF_8)
            } else {
                WelderexLogApi.dLog(
                    LexiconEngine.getTag() + "->searchByKeyForPrefix() failed dictId=" + dictId +
                        " lexicon path=" + dictEngine.lexiconPath + " key=" + key + "!"
                )
            }
        }
    }

    if (lexiconContent.isNullOrEmpty()) {
        // Null is posted when the lexicon cannot be opened, when it is not loaded, when key is
        // null or empty, or when the prefix search finds nothing.
        resultHolder.suggestionList.postValue(null)
    } else {
        // For content "ab\tac" whose lookups give "abc\tabd" and "abd\tace", the list becomes abc,
        // abd, ace.
        val wholeKeyArr = lexiconContent.split("\t")
        val finalKeyList = ArrayList<String>()
        for (subKey in wholeKeyArr) {
            // The lexicon is opened again for every subkey, and a null engine or a null lookup
            // result skips that subkey.
            val result = FontManager.instance.openLexicon("10032", ".dict", false)?.lookup(subKey)
            if (result != null) {
                val words = result.split("\t")
                for (word in words) {
                    if (!finalKeyList.contains(word)) {
                        finalKeyList.add(word)
                    }
                }
            }
        }
        resultHolder.suggestionList.postValue(finalKeyList)
    }
}
