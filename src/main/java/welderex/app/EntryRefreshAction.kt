package welderex.app

import cn.telleto.android.digitize.module.collection.ui.CollectionSentenceMainFragment
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * After the sentence list is shown, scrolls it to the sentence holding the folder's position label
 * (userLabel, a uwid). Nothing moves when the list is empty or no sentence holds the label.
 */
class EntryRefreshAction(
    private val fragment: CollectionSentenceMainFragment,
    private val entities: List<MultiItemEntity>?,
    private val userLabel: String?,
) {
    fun run() {
        if (entities.isNullOrEmpty() || userLabel.isNullOrEmpty()) return
        val position = fragment.contentAdapter?.data?.indexOfFirst {
            it is FavoriteWordItem && it.favoriteSentence?.uwid == userLabel
        } ?: -1
        if (position >= 0) {
            fragment.layoutManager.scrollToPositionWithOffset(position, 0)
        }
    }
}
