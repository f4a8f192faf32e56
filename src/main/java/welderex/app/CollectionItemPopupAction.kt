/*
 * Responds to a gesture on a favorite-sentence list item by building a CollectionItemPopup and
 * showing it beside the anchor view. It compares the item's sentence uwid with the currently
 * marked uwid to choose the label text and icon tint. It hides the master row and routes clicks on
 * the label, master and delete rows to the popup itself. Dismissal and the popup's action go to
 * listeners that capture the fragment, plus the entity and x, y for the action.
 */
package welderex.app

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import cn.telleto.android.digitize.module.collection.ui.CollectionSentenceMainFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlin.jvm.internal.Lambda

class CollectionItemPopupAction(
    private val fragment: CollectionSentenceMainFragment,
    private val currentUuid: String?,
) : Lambda<Unit>(4), Function4<View, MultiItemEntity, Int, Int, Unit> {

    override fun invoke(anchor: View, entity: MultiItemEntity, x: Int, y: Int) {
        // The cast throws ClassCastException for any entity that is not a FavoriteWordItem.
        val item = entity as FavoriteWordItem
        val popup = CollectionItemPopup(fragment.requireContext())

        val markedUuid = currentUuid
        val sentence = item.favoriteSentence
        // If currentUuid is null and the item has no sentence, this comparison is true, but the
        // next line then throws.
        val isMarked = markedUuid == sentence?.getUwid()
        // Throws NullPointerException for an item without a sentence, so no popup is configured
        // for it.
        sentence!!

        val contentView = popup.getContentView()
        // The returned array is read as x at index 0 and y at index 1, used as offsets from the
        // START|TOP corner.
        val location = ViewPositionUtils.calculateLocation(anchor, contentView)
        popup.showAtLocation(anchor, Gravity.START or Gravity.TOP, location[0], location[1])
        popup.uwid = sentence.getUwid()

        val deleteView =
            popup.getContentView().findViewById<TextView>(R.id.tv_collect_more_delete)
        deleteView.text = popup.context.getString(R.string.delete_other_collection)

        // A marked item gets a gray icon and the cancel text; any other item gets a red icon and
        // the mark text.
        if (isMarked) {
            popup.getContentView().findViewById<ImageView>(R.id.collect_label_iv)
                .setColorFilter(
                    ContextCompat.getColor(
                        popup.context,
                        R.color.base_gray,
                    ),
                )
            popup.getContentView().findViewById<TextView>(R.id.collect_label_tv).text =
                popup.context.getString(R.string.cancel_position)
        } else {
            popup.getContentView().findViewById<ImageView>(R.id.collect_label_iv)
                .setColorFilter(
                    ContextCompat.getColor(
                        popup.context,
                        R.color.main_red,
                    ),
                )
            popup.getContentView().findViewById<TextView>(R.id.collect_label_tv).text =
                popup.context.getString(R.string.mark_position)
        }
        // The master divider and row are both hidden, so the row is not visible even though a
        // click listener is attached to it below.
        popup.getContentView().findViewById<View>(R.id.collect_master_line).isGone = true
        popup.getContentView().findViewById<LinearLayout>(R.id.collect_master_ll).isGone = true

        // The popup itself is the click listener, so all three rows share its click handling.
        val actionClickListener = popup

        popup.getContentView().findViewById<LinearLayout>(R.id.collect_label_ll)
            .setOnClickListener(actionClickListener)
        popup.getContentView().findViewById<LinearLayout>(R.id.collect_master_ll)
            .setOnClickListener(actionClickListener)
        popup.getContentView().findViewById<LinearLayout>(R.id.collect_delete_ll)
            .setOnClickListener(actionClickListener)

        popup.onDismiss =
            PopupDismissListener(fragment)

        // The uwid, entity, fragment and the x, y values from this call are handed on to the
        // delete listener.
        popup.onAction =
            PopupDeleteListener(
                currentUuid,
                entity,
                fragment,
                x,
                y,
            )
    }

}
