package welderex.app

import android.view.View
import com.welderex.lib.ocr.OcrHistoryActivity

/**
 * One listener shared by several screens. kind picks the branch, and target must be of the type
 * that branch casts to, or the cast throws ClassCastException.
 */
class ViewClickHandler(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            4 -> {
                val activity = target as OcrHistoryActivity
                // A click while in edit mode only leaves edit mode. postValue applies later on the
                // main thread, so isEditMode still reads true right after this call.
                if (activity.viewModel.editMode.value == true) {
                    activity.viewModel.editMode.postValue(false)
                } else {
                    activity.finish()
                }
            }
        }
    }
}
