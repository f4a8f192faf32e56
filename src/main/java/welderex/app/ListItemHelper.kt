package welderex.app

import android.view.View

/**
 * Callbacks of the item lists built on DataBindingItemAdapter.
 */
object ListItemHelper {
    interface OnItemClickListener {
        fun onItemClick(position: Int, itemView: View)
    }
}
