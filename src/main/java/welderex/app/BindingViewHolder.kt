package welderex.app

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A list row holding the view binding of its layout and the item of type [T] it shows. */
class BindingViewHolder<T, VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root) {
    var item: T? = null
}
