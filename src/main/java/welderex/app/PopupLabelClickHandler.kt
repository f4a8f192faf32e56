package welderex.app

import cn.telleto.android.digitize.module.collection.ui.CollectionWordMainFragment
import welderex.hub.CollectionRepository

/**
 * The mastered row of a word's menu: a word not yet mastered gets familiarity 4 (mastered), a
 * mastered one goes back to 1; the list is then loaded again.
 */
class PopupLabelClickHandler(
    private val item: FavoriteWordItem,
    private val fragment: CollectionWordMainFragment,
) : () -> Unit {

    override fun invoke() {
        val word = item.favoriteWord ?: return
        CollectionRepository.saveFamiliar(word.uwid!!, if (word.familiar != 4) "4" else "1")
        fragment.loadData(fragment.sortType)
    }
}
