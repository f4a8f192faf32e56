package welderex.app

import android.view.View
import com.welderex.lib.ocr.VoiceTranslationActivity

/**
 * A screen's input button; [kind] says which screen.
 */
class InputClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // The voice translation's input panel opens or closes.
            6 -> with((target as VoiceTranslationActivity).viewModel) {
                panelVisible.postValue(panelVisible.value != true)
            }
        }
    }
}
