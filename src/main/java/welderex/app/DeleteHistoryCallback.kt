package welderex.app

import android.content.DialogInterface
import cn.telleto.android.digitize.module.dict.ui.LookupEnglishHistoryEditFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Confirmed deletion of the selected lookup-history entries: each uwid is removed from
 * table_history off the main thread, then the list is loaded again.
 */
class DeleteHistoryCallback(
    private val uwids: List<String>,
    private val fragment: LookupEnglishHistoryEditFragment
) : (DialogInterface?) -> Unit {
    override fun invoke(dialog: DialogInterface?) {
        dialog?.dismiss()
        fragment.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                uwids.forEach { WordSearchViewModel.deleteHistory(it) }
            }
            fragment.loadData()
        }
    }
}
