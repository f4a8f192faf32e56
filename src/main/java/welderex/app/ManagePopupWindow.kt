package welderex.app

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * The "manage" menu of a favourites folder: sort, display settings, edit (select and delete) and
 * move. A click closes the menu and calls the matching action; an action left null does nothing.
 */
class ManagePopupWindow(context: Context) : PopupWindow(context) {

    var onSortClick: (() -> Unit)? = null
    var onShowClick: (() -> Unit)? = null
    var onEditClick: (() -> Unit)? = null
    var onMoveClick: (() -> Unit)? = null

    init {
        val menu = LinearLayout(context)
        menu.orientation = LinearLayout.VERTICAL
        menu.setBackgroundColor(Color.WHITE)
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        listOf(
            R.string.title_sort to { onSortClick },
            R.string.title_show_setting to { onShowClick },
            R.string.title_edit to { onEditClick },
            R.string.title_move to { onMoveClick },
        ).forEach { (label, action) ->
            val item = TextView(context)
            item.setText(label)
            item.setPadding(padding * 2, padding, padding * 2, padding)
            item.setOnClickListener {
                dismiss()
                action()?.invoke()
            }
            menu.addView(item)
        }
        contentView = menu
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0))
    }

    /** Opens the menu under [anchor]. */
    fun showAtAnchor(anchor: View) {
        showAsDropDown(anchor)
    }
}
