package welderex.app

import cn.telleto.android.digitize.module.collection.ui.CollectionActivity

/**
 * A favourites change (fid, type) reloads the category list of the tab showing that type: 1 words,
 * 7 the third tab, 5 sentences.
 */
class TabSelectionListener(private val activity: CollectionActivity) : (Int?, Int?) -> Unit {

    override fun invoke(fid: Int?, type: Int?) {
        when (type) {
            1 -> activity.firstTabFragment?.loadCategories(1)
            7 -> activity.thirdTabFragment?.loadCategories(7)
            5 -> activity.secondTabFragment?.loadCategories(5)
        }
    }
}
