package welderex.app

import cn.telleto.android.digitize.module.collection.ui.CollectionSentenceActivity
import cn.telleto.android.digitize.module.collection.ui.CollectionSubstanceMoveFragment
import cn.telleto.android.digitize.module.collection.ui.CollectionWordActivity

/**
 * The result of the move dialog. After a move the page shows the entries left (remainingItems) and
 * the folder is reloaded when the page is left; with none left, the folder page is shown again at
 * once. A failed move changes nothing.
 */
class MoveWordListener(
    private val fragment: CollectionSubstanceMoveFragment,
    private val remainingItems: List<FavoriteWordItem>
) : (Boolean) -> Unit {
    override fun invoke(moved: Boolean) {
        if (!moved) return
        if (remainingItems.isNotEmpty()) {
            fragment.needsRefresh = true
            fragment.adapter?.setNewData(remainingItems)
        } else {
            (fragment.activity as? CollectionWordActivity)?.refreshMainFragment(true)
            (fragment.activity as? CollectionSentenceActivity)?.refreshMainFragment(true)
        }
    }
}
