/*
 * Reads the tapped row and ignores anything but an entry with a uwid; it checks the lock through
 * the fragment's FuluIndexAdapter, then collects every entry's uwid and starts
 * FuluContentWebActivity with the title, dtype, position and that list.
 */
package welderex.app

import android.content.Intent
import android.view.View
import cn.telleto.android.digitize.module.dict.ui.FuluWordsListFragment
import cn.telleto.android.digitize.module.fulu.ui.FuluContentWebActivity
import cn.telleto.android.digitize.pojo.FuluIndexInfo
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * A tap on an entry of an appendix word list opens its page among the list's entries; a locked
 * entry (not free, no membership) opens the membership offer instead.
 */
class FuluItemClickListener(private val fragment: FuluWordsListFragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter?.getItem(position) as? FuluIndexInfo ?: return
        val uwid = item.uwid
        // Section titles (viewType 0) and entries without a uwid do nothing.
        if (item.viewType != 1 || uwid.isNullOrEmpty()) return
        val fuluAdapter = fragment.adapter
        if (!item.free && !fuluAdapter.settingEnabled) {
            fuluAdapter.searchViewModel.showPurchaseDialog(fragment.activity, 114)
            return
        }
        // Titles are dropped, so the position counts entries only: for rows [title, A, title, B],
        // tapping B sends list [A, B] and position 1.
        val uwids = ArrayList(fuluAdapter.data.filter { it.viewType == 1 }.mapNotNull { it.uwid })
        val intent = Intent(fragment.context, FuluContentWebActivity::class.java)
        intent.putExtra("extra_page_title", item.bianxiWord?.word ?: item.name)
        intent.putExtra("extra_page_dtype", fuluAdapter.searchViewModel.dtypeCode)
        intent.putExtra("extra_list_pos", uwids.indexOf(uwid).coerceAtLeast(0))
        intent.putStringArrayListExtra("extra_list_data", uwids)
        fragment.startActivity(intent)
    }
}
