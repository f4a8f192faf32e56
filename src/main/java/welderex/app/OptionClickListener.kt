package welderex.app

import android.view.View
import com.welderex.lib.ocr.VoiceTranslationActivity

/**
 * A screen's option button; [kind] says which screen.
 */
class OptionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // The voice translation switches the spoken language between Chinese and English.
            8 -> with((target as VoiceTranslationActivity).viewModel) {
                language.postValue(if (language.value == "zh_cn") "en_us" else "zh_cn")
            }
        }
    }
}
