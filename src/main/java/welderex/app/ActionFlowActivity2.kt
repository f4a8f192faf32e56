package welderex.app

import android.view.View
import com.welderex.lib.ocr.OcrHistoryActivity

/**
 * A click listener of a screen's action button; [kind] says which.
 */
class ActionFlowActivity2(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // The OCR history's edit button: the list goes into edit mode.
            6 -> (target as OcrHistoryActivity).viewModel.editMode.postValue(true)
        }
    }
}
