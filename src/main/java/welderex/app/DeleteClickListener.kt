package welderex.app

import android.view.View
import cn.telleto.android.digitize.module.dict.adapter.LookupEnglishHistoryAdapter
import cn.telleto.android.digitize.pojo.DictWord
import com.chad.library.adapter.base.BaseViewHolder

/** The delete button of a history row: the word leaves the look-up history and the list. */
class DeleteClickListener(
    private val adapter: LookupEnglishHistoryAdapter,
    private val holder: BaseViewHolder,
    private val dictWord: DictWord?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = holder.adapterPosition - adapter.headerLayoutCount
        val uwid = adapter.data.getOrNull(position) ?: dictWord?.uwid ?: return
        WordSearchViewModel.deleteHistory(uwid)
        adapter.data.remove(uwid)
        adapter.notifyDataSetChanged()
        adapter.onWordChanged?.invoke(uwid)
    }
}
