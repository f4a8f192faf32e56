/*
 * Rows are inflated once in onCreateViewHolder; each bind then gets the binding back from the row
 * view, lets the subclass fill it, applies it at once and sets the tap handler again.
 */
package welderex.app

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A list whose rows are the data-binding layout [layoutId], one per entry of [dataList]; each row
 * is bound by [onBindItem] and a tap on it goes to [itemClickListener].
 */
abstract class DataBindingItemAdapter(
    private val context: Context,
    private val layoutId: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var dataList: List<Any?>? = null
        set(value) {
            field = value
            // A new list redraws every row; changing the old list in place runs no setter, so
            // nothing redraws.
            notifyDataSetChanged()
        }

    var itemClickListener: ListItemHelper.OnItemClickListener? = null

    abstract fun onBindItem(viewDataBinding: ViewDataBinding?, obj: Any?, viewHolder: RecyclerView.ViewHolder)

    override fun getItemCount(): Int = dataList?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layoutId, parent, false)
        return object : RecyclerView.ViewHolder(binding.root) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)
        // A position past the list's end hands onBindItem a null entry.
        onBindItem(binding, dataList?.getOrNull(position), holder)
        // Applies the bound values now rather than at the next frame.
        binding?.executePendingBindings()
        // The position is read at tap time, so it follows later moves; a removed row gives
        // RecyclerView.NO_POSITION.
        holder.itemView.setOnClickListener { itemClickListener?.onItemClick(holder.bindingAdapterPosition, it) }
    }
}
