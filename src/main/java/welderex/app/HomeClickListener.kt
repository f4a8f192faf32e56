package welderex.app

import android.view.View
import com.welderex.lib.ocr.VoiceTranslationActivity

/**
 * A screen's home (back) button; [kind] says which screen.
 */
class HomeClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // The voice translation screen closes.
            5 -> (target as VoiceTranslationActivity).finish()
        }
    }
}
