package welderex.app

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * The "more" menu of one favourite row (mark the position, delete from the folder). The caller
 * registers this popup as the click listener of the rows it shows: a click closes the popup and
 * hands the clicked row's id to [onAction].
 */
class CollectionItemPopup(val context: Context) : PopupWindow(
    LayoutInflater.from(context).inflate(R.layout.popup_collection_item_more, null),
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT,
    true
), View.OnClickListener {

    /** The uwid of the row the menu is open for. */
    var uwid: String? = null

    /** Called once the menu has closed, whichever way. */
    var onDismiss: (() -> Unit)? = null

    /** Called with the id of the clicked menu row. */
    var onAction: ((Int) -> Unit)? = null

    /** A word's menu: its delete row, with the word's uwid (the deletion waits for a confirm). */
    var onDeleteConfirm: ((String) -> Unit)? = null

    /** A word's menu: its position-mark row, true to mark the word, false to clear the mark. */
    var onToggle: ((Boolean?) -> Unit)? = null

    /** A word's menu: its mastered row. */
    var onLabelClick: (() -> Unit)? = null

    init {
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setOnDismissListener { onDismiss?.invoke() }
    }

    override fun onClick(v: View?) {
        dismiss()
        if (v != null) onAction?.invoke(v.id)
        when (v?.id) {
            // The row offers to mark (or to cancel the mark), as its text was set when the menu opened.
            R.id.collect_label_ll -> onToggle?.invoke(
                contentView.findViewById<TextView>(R.id.collect_label_tv).text == context.getString(R.string.mark_position)
            )
            R.id.collect_master_ll -> onLabelClick?.invoke()
            R.id.collect_delete_ll -> uwid?.let { onDeleteConfirm?.invoke(it) }
        }
    }
}
