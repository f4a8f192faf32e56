package welderex.app

import android.view.View
import cn.telleto.android.digitize.module.dict.adapter.LookupEnglishHistoryAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * A tap on a history row in edit mode ticks or unticks its word; the adapter then tells whether
 * select-all is still to be offered (some word is not ticked).
 */
class WordSelectListener(
    private val adapter: LookupEnglishHistoryAdapter,
    private val uwid: String,
    private val holder: BaseViewHolder,
) : (View) -> Unit {
    override fun invoke(view: View) {
        val map = adapter.selectionMap ?: HashMap<String, Boolean>().also { adapter.selectionMap = it }
        map[uwid] = map[uwid] != true
        adapter.notifyItemChanged(holder.adapterPosition)
        adapter.onWordSelected?.invoke(uwid)
        adapter.onSelectAllChanged?.invoke(adapter.data.any { map[it] != true })
    }
}
