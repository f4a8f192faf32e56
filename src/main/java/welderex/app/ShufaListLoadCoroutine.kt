/*
 * Shows the spinner and builds the index items on the IO dispatcher, then hands them to the right
 * adapter. It then walks each header's entries to refill wordQueue with every non-null word in
 * order. Entries whose word contains indexTag are marked selected, and the last match sets
 * selectedIndex. Finally it either expands the first left group or scrolls to the match and
 * expands its header, attaches the scroll listener and hides the spinner.
 */
package welderex.app

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.module.index.ui.ShufaListActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.github.ybq.android.spinkit.SpinKitView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun ShufaListLoadCoroutine(activity: ShufaListActivity) {
    val progressBar = activity.findViewById<SpinKitView>(R.id.loading_progress_bar)
    progressBar.visibility = View.VISIBLE
    // The queue is cleared only when rightAdapter is already set, and the !! below requires that
    // adapter to exist.
    if (activity.rightAdapter != null) activity.wordQueue.clear()
    val shufaList = coroutineScope {
        async(Dispatchers.IO) {
            activity.viewModel.buildIndexItems(activity.categoryTag)
        }.await()
    }
    activity.rightAdapter!!.setNewData(shufaList.toMutableList<MultiItemEntity>())
    // The value is reset before the scan, so a list with no match keeps -1 and takes the expand
    // branch below.
    activity.selectedIndex = -1
    var section: Int
    var position = -1
    var item: ShufaHeaderItem? = null
    var item2: WordExpandableItem

    if (shufaList != null) {
        var level = -1
        // The entry counter runs across all headers
        section = -1
        for (item1 in shufaList) {
            if (item1 is ShufaHeaderItem) {
                level++
                for (item3 in item1.subItems) {
                    item2 = item3
                    section++
                    if (item2.word != null) {
                        // indexTag must be non-null whenever any entry has a word.
                        if (item2.word!!.contains(activity.indexTag!!)) {
                            // Each header adds one row before its entries. For example, the second
                            // entry overall, found under the third header, gives 1 + 2 + 1 = 4. A later
                            // match overwrites an earlier one.
                            activity.selectedIndex = section + level + 1
                            item2.selected = true
                            item = item1
                            position = activity.selectedIndex
                        }
                        activity.wordQueue.add(item2.word!!)
                    }
                }
            }
        }
    }
    if (activity.selectedIndex < 0) {
        activity.leftAdapter!!.expand(0)
    } else {
        // The right list scrolls to the row that the last match computed.
        activity.rightLayoutManager!!.scrollToPositionWithOffset(position, 0)
        if (item != null) ShufaListActivity.expandAndScrollTo(activity, item)
    }
    val wordIntroList = activity.findViewById<RecyclerView>(R.id.word_intro_list)
    wordIntroList.addOnScrollListener(activity.scrollListener)
    val loadingProgressBar = activity.findViewById<SpinKitView>(R.id.loading_progress_bar)
    loadingProgressBar.visibility = View.GONE
}
