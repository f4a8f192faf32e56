package welderex.app

import cn.telleto.android.digitize.module.index.ui.IndexActivity
import cn.telleto.android.digitize.module.index.ui.IndexFirstLevelFragment

/**
 * Opens the second index level for an entry picked in the first-level grid: the entry becomes the
 * level's section (title, the json key of its content, the current index type) with its chapter
 * keys or grouped map, shown as tab 1 of the index screen.
 */
class FirstLevelItemListener(private val activity: IndexActivity) :
    IndexFirstLevelFragment.OnIndexSelectedListener {

    override fun onIndexSelected(body: BookIndexBody) {
        val item = WordSectionItem(1, body.title, body.contentJsonKey, activity.currentIndexType)
        item.entries = body.chapterList
        item.groupedEntries = body.map
        IndexActivity.addThirdLevelTab(activity, item)
    }
}
