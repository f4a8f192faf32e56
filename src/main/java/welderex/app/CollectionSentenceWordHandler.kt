/*
 * Handles a tap on a word in the sentence collection. It picks an id to check with the view model,
 * and only when that check passes does it open the word page. The page opens with the word's own
 * uwid, or with its parent's uwid.
 */
package welderex.app

import cn.telleto.android.digitize.module.collection.ui.CollectionSentenceMainFragment
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.pojo.WordExtraInfo

class CollectionSentenceWordHandler(
    val fragment: CollectionSentenceMainFragment,
) : (DictWord?) -> Unit {
    override fun invoke(word: DictWord?) {
        val isDefaultApp = fragment.itemType == "10032"
        // With item type "10032" the order is parentID, then parentUwid, then uwid; other types
        // ignore parentID. For example, an empty parentID with parentUwid "p" and uwid "u"
        // resolves to "p".
        val resolvedUwid = when {
            isDefaultApp -> if (word?.parentID.isNullOrEmpty()) {
                if (word?.parentUwid.isNullOrEmpty()) word?.uwid else word?.parentUwid
            } else word?.parentID
            else -> if (word?.parentUwid.isNullOrEmpty()) word?.uwid else word?.parentUwid
        }

        val autoUwid = if (!word?.parentUwid.isNullOrEmpty() && !word?.uwid.isNullOrEmpty()) word?.uwid else null

        // A null word, or one with no ids, leaves resolvedUwid empty, so nothing opens.
        if (!resolvedUwid.isNullOrEmpty() && fragment.viewModel.checkUwidWithGtype(resolvedUwid)) {
            if (word?.parentUwid.isNullOrEmpty()) {
                val extra = WordExtraInfo(word?.uwid).apply { this.gtype = fragment.itemType }
                fragment.openWordPageInfo(extra)
            } else {
                // A word with a parent opens the parent's page and passes its own uwid as
                // auto_uwid.
                val extra = WordExtraInfo(word?.parentUwid).apply {
                    this.auto_uwid = word?.uwid
                    this.gtype = fragment.itemType
                }
                fragment.openWordPageInfo(extra)
            }
        }
    }
}
