package welderex.app

import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.widgets.baseadapter.BaseRangeDraggableAdapter
import com.welderex.log.api.WelderexLogApi

/**
 * The column editor's drag feedback: the dragged card is raised and a little see-through while
 * it is held, and set back when it is dropped.
 */
class DragDropListener(private val adapter: BaseRangeDraggableAdapter<*, *>) : BaseRangeDraggableAdapter.OnItemDragListener {
    override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, position: Int) {
        viewHolder.itemView.alpha = 0.7f
        viewHolder.itemView.scaleX = 1.05f
        viewHolder.itemView.scaleY = 1.05f
    }

    override fun onItemDragMoving(from: Int, to: Int) {
        WelderexLogApi.info("DragDropListener", "onItemDragMoving() from=$from to=$to size=${adapter.data.size}")
    }

    override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, position: Int) {
        viewHolder.itemView.alpha = 1f
        viewHolder.itemView.scaleX = 1f
        viewHolder.itemView.scaleY = 1f
    }
}
