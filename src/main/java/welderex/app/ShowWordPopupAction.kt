/*
 * Callback that shows the fragment's settings popup for one favorite word. It creates a single
 * CollectionItemPopup stored on the fragment and reuses it, and shows it at the offset
 * ViewPositionUtils computes from the anchor view and the popup content. It then refreshes that
 * content's texts, colors and row listeners for this word, and finally assigns the delete, toggle
 * and label callbacks for this item and its indexes.
 */
package welderex.app

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.telleto.android.digitize.module.collection.ui.CollectionWordMainFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.entity.MultiItemEntity

class ShowWordPopupAction(
    private val fragment: CollectionWordMainFragment
) : Function4<View, MultiItemEntity, Int, Int, Unit> {
    override fun invoke(popupView: View, entity: MultiItemEntity, adapterIndex: Int, index: Int) {
        val item = entity as FavoriteWordItem
        // The popup is created once and kept on the fragment, so later calls reuse the same
        // instance and its content view.
        if (fragment.settingPopup == null) {
            fragment.settingPopup = CollectionItemPopup(fragment.requireContext())
        }
        // True when this word is the adapter's selected word. It switches the label row between a
        // gray cancel-position state and a red mark-position state.
        val currentWord = fragment.adapter?.selectedUwid == item.favoriteWord?.uwid
        fragment.settingPopup?.let {
            // Throws NullPointerException when the item has no favoriteWord.
            val favoriteWord = item.favoriteWord!!
            val view = it.contentView
            val offset = ViewPositionUtils.calculateLocation(popupView, view)
            // offset[0] and offset[1] are the x and y from the top-start corner. The popup is
            // already showing when its uwid and texts are updated.
            it.showAtLocation(popupView, Gravity.TOP or Gravity.START, offset[0], offset[1])
            it.uwid = favoriteWord.uwid
            view.findViewById<TextView>(R.id.tv_collect_more_delete).text = String.format(
                it.context.getString(R.string.delete_word),
                it.context.getString(R.string.new_word)
            )
            if (currentWord) {
                view.findViewById<ImageView>(R.id.collect_label_iv)
                    .setColorFilter(ContextCompat.getColor(it.context, R.color.base_gray))
                view.findViewById<TextView>(R.id.collect_label_tv).text =
                    it.context.getString(R.string.cancel_position)
            } else {
                view.findViewById<ImageView>(R.id.collect_label_iv)
                    .setColorFilter(ContextCompat.getColor(it.context, R.color.main_red))
                view.findViewById<TextView>(R.id.collect_label_tv).text =
                    it.context.getString(R.string.mark_position)
            }
            view.findViewById<LinearLayout>(R.id.collect_master_ll).visibility = View.VISIBLE
            // familiar level 4 marks the word as mastered
            if (favoriteWord.familiar != 4) {
                // Any level other than 4 offers mark-master in the remark color, and level 4
                // offers cancel-master in gray.
                view.findViewById<ImageView>(R.id.collect_master_iv)
                    .setColorFilter(ContextCompat.getColor(it.context, R.color.collection_remark_word))
                view.findViewById<TextView>(R.id.collect_master_tv).text =
                    it.context.getString(R.string.mark_master)
            } else {
                view.findViewById<ImageView>(R.id.collect_master_iv)
                    .setColorFilter(ContextCompat.getColor(it.context, R.color.base_gray))
                view.findViewById<TextView>(R.id.collect_master_tv).text =
                    it.context.getString(R.string.cancel_master)
            }
            // The popup is the listener for all three rows, so it handles label, master and delete
            // taps itself.
            view.findViewById<LinearLayout>(R.id.collect_label_ll).setOnClickListener(it)
            view.findViewById<LinearLayout>(R.id.collect_master_ll).setOnClickListener(it)
            view.findViewById<LinearLayout>(R.id.collect_delete_ll).setOnClickListener(it)
        }
        // The callbacks are replaced on every show, so the popup acts on the item and indexes from
        // the most recent call.
        fragment.settingPopup?.onDeleteConfirm = DeleteWordConfirmAction(fragment)
        fragment.settingPopup?.onToggle =
            FavoriteWordToggleAction(item, fragment, adapterIndex, index)
        fragment.settingPopup?.onLabelClick = PopupLabelClickHandler(item, fragment)
    }
}
