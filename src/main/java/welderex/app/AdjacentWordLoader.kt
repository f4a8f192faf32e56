/*
 * Finds the words before and after the word shown by a word page and puts them into the page's
 * header and footer. load() first resolves both neighbours on the IO dispatcher and stores them in
 * the fragment's prevWord and nextWord. It then returns to the caller's context, enables swiping
 * only if a neighbour exists, and fills the header and footer text. Neighbours come from the
 * activity's cached uwid list when that list holds the word and more than one entry; otherwise
 * they come from the word's own prev and next fields.
 */
package welderex.app

import android.text.TextUtils
import cn.telleto.android.digitize.module.dict.ui.WordPageFragment
import cn.telleto.android.digitize.module.dict.ui.WordPagesActivity
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.log.api.WelderexLogApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the previous and next words of a [WordPageFragment] and shows them
 * in its refresh header and load-more footer.
 */
class AdjacentWordLoader(private val fragment: WordPageFragment) {

    suspend fun load() {
        // Set inside the IO block and read afterwards. True means the cached list supplied the
        // neighbours, which picks the vocabulary label over the book label.
        var vocabularyState = false

        // Resolve the neighbouring words off the main thread.
        withContext(Dispatchers.IO) {
            val activity = fragment.activity
            val it = activity as? WordPagesActivity
            val list = it?.indexUwidListCache

            // A missing list is given -1, the same value indexOf returns for an absent word.
            val matchIndex = if (list != null) list.indexOf(fragment.wordUwid) else -1
            // A one-item list has no neighbours, so it falls back to the word's own links. For
            // example, list [a, b, c] with word b gives index 1, previous a and next c.
            val listFound = list != null && list.isNotEmpty() && matchIndex >= 0 && list.size > 1
            vocabularyState = listFound

            if (vocabularyState) {
                // Neighbours come from the cached uwid list of the activity.
                if (matchIndex >= 0) {
                    // At index 0 there is no previous uwid, so the lookup is skipped and null is
                    // stored. Likewise, the last index has no next word.
                    val preUwid = if (matchIndex < 1) null else list!![matchIndex - 1]
                    val dictWord = if (preUwid == null) null else fragment.viewModel.getDictWordByUwid(preUwid, 10032)
                    fragment.prevWord = dictWord

                    val nextUwid = if (matchIndex >= list!!.size - 1) null else list[matchIndex + 1]
                    val dictWord2 = if (nextUwid == null) null else fragment.viewModel.getDictWordByUwid(nextUwid, 10032)
                    fragment.nextWord = dictWord2
                }
            } else {
                // Neighbours come from the prev/next links of the word itself.
                val dictWord = fragment.viewModel.getDictWordByUwid(fragment.wordUwid, 10032)
                val prevUwid = dictWord?.prev

                // A null or empty prev uwid, or a word that failed to load, leaves prevWord null.
                val prevDict: DictWord? = if (prevUwid != null && prevUwid.length != 0) {
                    fragment.viewModel.getDictWordByUwid(dictWord!!.prev, 10032)
                } else {
                    null
                }
                fragment.prevWord = prevDict

                val nextUwid = dictWord?.next
                val nextDict: DictWord? = if (nextUwid != null && nextUwid.length != 0) {
                    fragment.viewModel.getDictWordByUwid(dictWord!!.next, 10032)
                } else {
                    null
                }
                fragment.nextWord = nextDict
            }
        }

        val s = fragment.TAG
        val activity = fragment.activity
        val it = activity as? WordPagesActivity
        val cache = it?.indexUwidListCache
        WelderexLogApi.info(s, "activity.indexUwidListCache?.size = ${cache}}")

        // Swiping is off only when neither neighbour was found.
        if (fragment.prevWord == null && fragment.nextWord == null) {
            fragment.setSwipeEnabled(false)
        } else {
            fragment.setSwipeEnabled(true)
        }

        val view = fragment.refreshHeader
        if (view != null) {
            val w = fragment.prevWord
            val wordText = w?.word
            val string = fragment.getString(
                if (!vocabularyState) R.string.lab_type_book else R.string.lab_type_vocabulary
            )
            view.hintHtml = wordText
            view.tipText = string
            // isEmpty covers both a missing previous word and blank word text. Either case shows
            // the first-entry header string and clears the hint.
            if (TextUtils.isEmpty(wordText)) {
                view.headerText!!.text = view.context.getString(R.string.detail_web_header_first, string)
                view.hintView!!.text = ""
            } else {
                view.hintView!!.text = WelderexAppStringApi.text2Html(wordText)
                view.headerText!!.text = view.context.getString(R.string.detail_web_header_release, string)
            }
        }

        val view1 = fragment.loadMoreFooter
        if (view1 != null) {
            val w = fragment.nextWord
            val wordText = w?.word
            val string = fragment.getString(
                if (!vocabularyState) R.string.lab_type_book else R.string.lab_type_vocabulary
            )
            view1.hintHtml = wordText
            view1.tipText = string
            // Same rule as the header: with no next word, the footer shows the last-entry string.
            if (TextUtils.isEmpty(wordText)) {
                view1.loadMoreText!!.text = view1.context.getString(R.string.detail_web_footer_last, string)
                view1.hintView!!.text = ""
            } else {
                view1.loadMoreText!!.text = view1.context.getString(R.string.detail_web_footer_release, string)
                view1.hintView!!.text = WelderexAppStringApi.text2Html(wordText)
            }
        }
    }
}
