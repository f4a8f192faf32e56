/*
 * Forwards a click on a RecyclerView row to its adapter's item-click listener, passing the row's
 * current position and its bound item.
 */
package welderex.app

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindingClickAction(
        private val holder: BindingViewHolder<Any, ViewBinding>
) : (View) -> Unit {
    override fun invoke(view: View) {
        val bindingAdapterPosition = holder.bindingAdapterPosition
        // NO_POSITION means the row has no current adapter position, so the click is dropped.
        if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
        holder.adapter?.onItemClickListener?.onItemClick(
                bindingAdapterPosition,
                holder.item!!)
    }
}
