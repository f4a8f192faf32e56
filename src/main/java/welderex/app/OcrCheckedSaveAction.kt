/*
 * Dialog confirm callback that dismisses the dialog, deletes the checked OCR translation-history
 * entries on the IO dispatcher, and leaves edit mode.
 */
package welderex.app

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import com.welderex.lib.ocr.OcrHistoryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OcrCheckedSaveAction(private val activity: OcrHistoryActivity) : (DialogInterface?) -> Unit {

    override fun invoke(dialog: DialogInterface?) {
        dialog?.dismiss()
        activity.run {
            viewModel.apply {
                // The checked items are captured before the launch; a null data list becomes an
                // empty one.
                val checkedData = (adapter.dataList)?.filter { it.checked }.orEmpty()
                viewModelScope.launch(Dispatchers.IO) { deleteTranslationHistory(this@apply, checkedData) }
            }
            viewModel.editMode.postValue(false)
        }
    }
}
