package welderex.app

import android.content.DialogInterface
import androidx.lifecycle.ViewModelProvider
import cn.telleto.android.digitize.module.collection.ui.CollectionSentenceActivity
import cn.telleto.android.digitize.module.collection.ui.CollectionSubstanceEditFragment
import cn.telleto.android.digitize.module.home.ui.MainPadActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import kotlin.jvm.internal.Ref
import welderex.hub.CollectionRepository

/**
 * Confirm handler that deletes the keys of deleteData from the favorites identified by
 * the fragment's itemType and fid.element, then refreshes the screen.
 */
class DeleteDialogClickListener(
    private val fragment: CollectionSubstanceEditFragment,
    private val fid: Ref.IntRef,
    private val deleteData: LinkedHashMap<String, FavoriteWordItem>,
    private val remainingItems: List<FavoriteWordItem>
) : (DialogInterface?) -> Unit {
    override fun invoke(dialog: DialogInterface?) {
        // The dialog closes before the delete runs, whether the delete succeeds or not.
        dialog?.dismiss()
        if(CollectionRepository.deleteWords(fragment.itemType!!, fid.element, deleteData.keys.toMutableList())){
            fragment.showToast(fragment.getString(R.string.delete_success))
            // If items remain, the list is replaced and pendingAction is set. If none remain, a pad
            // host receives an empty event; otherwise a sentence activity is told editing has
            // finished.
            if(remainingItems.size>0) {
                fragment.pendingAction=true
                fragment.adapter?.setNewData(remainingItems)
            }else if(fragment.activity is MainPadActivity){
                ViewModelProvider(fragment.requireActivity()).get(StatusViewModel::class.java).flagValue.postValue(Event(true))
            }else{
                (fragment.activity as? CollectionSentenceActivity)?.refreshMainFragment(true)
            }
        }else{
            fragment.showToast(fragment.getString(R.string.delete_fail))
        }
    }
}
