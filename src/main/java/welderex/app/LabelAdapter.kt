/*
 * Renders each string of the list as a rounded TextView built in code, coloured as picked or not
 * by whether its position is in selectedPositions, the state that select() and binding share. A
 * tap only reports the adapter position and view to the host's item click listener; the adapter
 * never changes selectedPositions on a tap, so the host calls select() or edits the set and then
 * refreshes the list.
 */
package welderex.app

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Text labels to pick from, e.g. the user's role or grade. With multiSelect each tap toggles a
 * label (the host does that); otherwise select() keeps exactly one label picked.
 */
class LabelAdapter(private val context: Context, val multiSelect: Boolean) : BaseRecyclerAdapter<String>() {

    /** Positions of the picked labels. */
    val selectedPositions = LinkedHashSet<Int>()

    /**
     * Picks only the label at position; -1 picks none.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun select(position: Int) {
        selectedPositions.clear()
        if (position >= 0) {
            selectedPositions.add(position)
        }
        // Every row is rebound because the row picked before must lose its colours as well as the
        // new one gaining them; select(2) after select(5) redraws both rows.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val density = context.resources.displayMetrics.density
        val label = TextView(context)
        // Sizes are given in dp and turned into pixels: at density 2.0 the margin is 12 px and the
        // padding 32 px across by 16 px down.
        val margin = (6 * density).toInt()
        label.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { setMargins(margin, margin, margin, margin) }
        label.gravity = Gravity.CENTER
        label.textSize = 14f
        label.setPadding((16 * density).toInt(), (8 * density).toInt(), (16 * density).toInt(), (8 * density).toInt())
        return object : RecyclerView.ViewHolder(label) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val label = holder.itemView as TextView
        val picked = selectedPositions.contains(position)
        label.text = items?.get(position)
        label.isSelected = picked
        label.setTextColor(if (picked) Color.WHITE else Color.DKGRAY)
        label.background = GradientDrawable().apply {
            cornerRadius = 16 * context.resources.displayMetrics.density
            setColor(if (picked) Color.rgb(0x3F, 0x7C, 0xE8) else Color.rgb(0xF0, 0xF0, 0xF0))
        }
        // The position is read when the tap happens, not taken from binding, so a row that moved
        // since binding still reports where it is now.
        label.setOnClickListener { view -> onItemClickListener?.onItemClick(holder.bindingAdapterPosition, view) }
    }
}
