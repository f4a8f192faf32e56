package welderex.app

import android.content.DialogInterface
import cn.telleto.android.digitize.module.collection.ui.CollectionWordMainFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import welderex.hub.CollectionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The confirmed delete of one word from the folder the word list shows: the word leaves the folder,
 * then the list is loaded again; a failed delete is told in a toast.
 */
class DeleteWordConfirmListener(
    private val uwid: String,
    private val fragment: CollectionWordMainFragment,
) : (DialogInterface?) -> Unit {

    override fun invoke(dialog: DialogInterface?) {
        fragment.launch(Dispatchers.Main) {
            val deleted = withContext(Dispatchers.IO) {
                CollectionRepository.deleteWords(1, fragment.itemId!!, mutableListOf(uwid))
            }
            if (deleted) {
                fragment.loadData(fragment.sortType)
            } else {
                fragment.showToast(fragment.getString(R.string.delete_fail))
            }
        }
    }
}
