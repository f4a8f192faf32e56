package welderex.app

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over [items]: each row is filled by [convert], and a tap on a row goes to
 * [clickListener] with the row's view, position and item.
 */
abstract class ItemAdapter<T, VH : RecyclerView.ViewHolder>(var items: List<T> = emptyList()) :
    RecyclerView.Adapter<VH>() {

    var clickListener: OnItemClickListener<T>? = null

    interface OnItemClickListener<T> {
        fun onItemClick(itemView: View?, position: Int, item: T)
    }

    abstract fun convert(holder: VH, item: T)

    /** Shows [list] in place of the items shown so far. */
    fun setData(list: List<T>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        convert(holder, item)
        holder.itemView.setOnClickListener { clickListener?.onItemClick(it, holder.bindingAdapterPosition, item) }
    }
}
