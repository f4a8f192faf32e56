package cn.telleto.android.digitize.module.dict.ui

import welderex.app.CommonUtils
import java.util.Collections

/**
 * Builds the pager's page list from up to 200 recent entries, with the requested uwid always last.
 */
class RecentPagesLoader(private val activity: WordPagesActivity, private val uwid: String) {

    fun load(): MutableList<String> {
        val viewModel = activity.viewModel
        val gtype = activity.viewModel.gtype
        val historyUwids = CommonUtils.listRecentUwids(0, 200, gtype.toString())
        // LinkedHashSet drops duplicates and keeps history order: history b, a, c with uwid b gives c,
        // a, b.
        val linkedHashSet = LinkedHashSet<String>()
        historyUwids.toCollection(linkedHashSet)
        val list = linkedHashSet.toMutableList();

        Collections.reverse(list)
        if (list.contains(uwid)) {
            list.remove(uwid)
        }
        list.add(uwid)
        return list
    }
}
