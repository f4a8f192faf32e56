package welderex.app

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over a list of items, with a click listener for its rows.
 */
abstract class BaseRecyclerAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int, view: android.view.View)
    }

    var onItemClickListener: OnItemClickListener? = null

    /**
     * The rows; setting a new list redraws them all. Null shows no rows.
     */
    var items: List<T>? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items?.size ?: 0
}
