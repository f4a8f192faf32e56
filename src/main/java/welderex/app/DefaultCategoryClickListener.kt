package welderex.app

import android.view.View
import cn.telleto.android.digitize.pojo.FavoriteCategory
import cn.telleto.android.digitize.widgets.dialog.DialogAddCollection

/**
 * The default mark of a row in the add-to-favourites dialog: makes the row's category the one new
 * favourites of the dialog's type go to (tapping the current default clears it), then redraws the
 * rows. The keys are those CollectionRepository.getDefaultFid reads; 99999 means none.
 */
class DefaultCategoryClickListener(
    private val adapter: DialogAddCollection.CollectionAdapter,
    private val isDefault: Boolean,
    private val category: FavoriteCategory,
    private val dialog: DialogAddCollection
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val key = when (dialog.collectionType) {
            1 -> "default_scb_fid"
            7 -> "default_phrase_fid"
            else -> "default_sentence_fid"
        }
        val fid = if (isDefault) 99999 else category.fid
        PreferenceDelegate.putPreference(key, fid)
        adapter.defaultFid = fid
        adapter.notifyDataSetChanged()
    }
}
