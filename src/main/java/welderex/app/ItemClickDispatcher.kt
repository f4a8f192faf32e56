package welderex.app

import android.view.View
import cn.telleto.android.digitize.module.dict.ui.SearchEnglishHistoryFragment
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Row taps of the search page's lists (type 0: the history, whose rows are uwids): the tapped
 * entry opens in the word page.
 */
class ItemClickDispatcher(private val target: Any, private val type: Int) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (type) {
            0 -> {
                val uwid = adapter?.getItem(position) as? String ?: return
                (target as SearchEnglishHistoryFragment).openWordPageAt(0, uwid)
            }
        }
    }
}
