package welderex.app

import android.view.View
import cn.telleto.android.digitize.module.collection.adapter.CollectionSubstanceEditItemAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * A row of the favourites edit list: ticks or unticks its item and redraws the row.
 */
class EditItemClickListener(
    private val item: FavoriteWordItem,
    private val adapter: CollectionSubstanceEditItemAdapter,
    private val helper: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        item.selected = !item.selected
        adapter.notifyItemChanged(helper.layoutPosition)
    }
}
