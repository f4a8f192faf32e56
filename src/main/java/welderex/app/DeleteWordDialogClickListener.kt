package welderex.app

import android.content.DialogInterface
import cn.telleto.android.digitize.module.collection.ui.CollectionSubstanceEditFragment
import cn.telleto.android.digitize.module.collection.ui.CollectionWordActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import welderex.hub.CollectionRepository

/**
 * Confirmed deletion of the selected words (the keys of deleteData, uwids) from word folder fid.
 * The edit list then shows remainingItems and the folder is reloaded when the page is left; with
 * no word left, the folder page is shown again at once.
 */
class DeleteWordDialogClickListener(
    private val fragment: CollectionSubstanceEditFragment,
    private val fid: Int,
    private val deleteData: MutableMap<String, FavoriteWordItem>,
    private val remainingItems: List<FavoriteWordItem>
) : (DialogInterface?) -> Unit {
    override fun invoke(dialog: DialogInterface?) {
        dialog?.dismiss()
        if (CollectionRepository.deleteWords(fragment.itemType ?: 1, fid, deleteData.keys.toMutableList())) {
            fragment.showToast(fragment.getString(R.string.delete_success))
            if (remainingItems.isNotEmpty()) {
                fragment.pendingAction = true
                fragment.adapter?.setNewData(remainingItems)
            } else {
                (fragment.activity as? CollectionWordActivity)?.refreshMainFragment(true)
            }
        } else {
            fragment.showToast(fragment.getString(R.string.delete_fail))
        }
    }
}
