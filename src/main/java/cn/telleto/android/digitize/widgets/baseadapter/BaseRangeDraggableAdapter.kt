package cn.telleto.android.digitize.widgets.baseadapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.Collections

/**
 * A list whose rows can be dragged to another place. With the range on, a row moves only inside
 * its range: the rows between two section rows (rows of [sectionViewType]), so columns keep to
 * their section. A drag starts when the row's drag handle ([dragViewId], or the whole row when
 * 0) is touched, through the attached [itemTouchHelper].
 */
abstract class BaseRangeDraggableAdapter<T, K : BaseViewHolder>(data: List<T>?) : BaseQuickAdapter<T, K>(data) {

    /** Told when a drag starts, moves a row and ends. */
    interface OnItemDragListener {
        fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, position: Int)
        fun onItemDragMoving(from: Int, to: Int)
        fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, position: Int)
    }

    /** Told when a drag has left a range in a new order. */
    interface OnColumnChangeListener {
        fun onColumnChanged(rangeStart: Int, rangeEnd: Int)
    }

    var isDraggable = false
    var itemTouchHelper: ItemTouchHelper? = null
    var dragViewId = 0
    var dragListener: OnItemDragListener? = null
    var columnChangeListener: OnColumnChangeListener? = null

    /** The view type of the rows that bound the ranges. */
    open val sectionViewType = 4

    private var rangeEnabled = false
    private var dragFrom = -1

    fun setRangeEnabled(enabled: Boolean) {
        rangeEnabled = enabled
    }

    /** The data index of the row shown at [holder], or -1 for a header, footer or empty row. */
    fun dataIndex(holder: RecyclerView.ViewHolder): Int {
        val index = holder.bindingAdapterPosition - headerLayoutCount
        return if (index in 0 until mData.size) index else -1
    }

    private fun isSection(index: Int) = getDefItemViewType(index) == sectionViewType

    /** A row moves only among rows that are not sections, and with the range on, within its section. */
    fun canMove(from: Int, to: Int): Boolean {
        if (from !in 0 until mData.size || to !in 0 until mData.size) return false
        if (isSection(from) || isSection(to)) return false
        if (!rangeEnabled) return true
        val (low, high) = if (from < to) from to to else to to from
        return (low..high).none { isSection(it) }
    }

    fun onItemDragStart(holder: RecyclerView.ViewHolder) {
        dragFrom = dataIndex(holder)
        dragListener?.onItemDragStart(holder, dragFrom)
    }

    fun onItemMove(source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val from = dataIndex(source)
        val to = dataIndex(target)
        if (!canMove(from, to)) return false
        if (from < to) {
            for (i in from until to) Collections.swap(mData, i, i + 1)
        } else {
            for (i in from downTo to + 1) Collections.swap(mData, i, i - 1)
        }
        notifyItemMoved(source.bindingAdapterPosition, target.bindingAdapterPosition)
        dragListener?.onItemDragMoving(from, to)
        return true
    }

    fun onItemDragEnd(holder: RecyclerView.ViewHolder) {
        val end = dataIndex(holder)
        dragListener?.onItemDragEnd(holder, end)
        if (dragFrom >= 0 && end >= 0 && dragFrom != end) {
            var start = end
            while (start > 0 && !isSection(start - 1)) start--
            var last = end
            while (last < mData.size - 1 && !isSection(last + 1)) last++
            columnChangeListener?.onColumnChanged(start, last)
        }
        dragFrom = -1
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: K, position: Int) {
        super.onBindViewHolder(holder, position)
        val index = position - headerLayoutCount
        if (index !in 0 until mData.size || isSection(index)) return
        val handle = if (dragViewId != 0) holder.itemView.findViewById(dragViewId) ?: holder.itemView else holder.itemView
        if (isDraggable && itemTouchHelper != null) {
            handle.setOnLongClickListener {
                itemTouchHelper?.startDrag(holder)
                true
            }
        } else {
            handle.setOnLongClickListener(null)
        }
    }
}
