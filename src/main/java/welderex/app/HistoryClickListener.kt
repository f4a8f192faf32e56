package welderex.app

import android.view.View
import com.welderex.lib.ocr.OcrHistoryActivity

/**
 * A click listener of a history screen's button; [kind] says which.
 */
class HistoryClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // The OCR history's done button: ticks are cleared and edit mode ends.
            5 -> with(target as OcrHistoryActivity) {
                adapter.dataList?.forEach { it.checked = false }
                viewModel.editMode.postValue(false)
            }
        }
    }
}
