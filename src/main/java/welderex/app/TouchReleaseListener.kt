package welderex.app

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.welderex.lib.ocr.VoiceTranslationActivity
import com.welderex.lib.welderex_lib_ocr_recognition.databinding.ActivityTranslationHomeBinding

/**
 * The release area shown while speaking: lifting the finger on it ends the utterance, like lifting
 * it on the speak button.
 */
class TouchReleaseListener(
    private val binding: ActivityTranslationHomeBinding,
    private val activity: VoiceTranslationActivity
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            activity.speechActive = false
            activity.mainHandler.removeCallbacks(activity.uiRunnable)
            binding.btnRelease.hide()
            binding.tvReleaseHint.hide()
            binding.visualizerInput.hide()
        }
        return true
    }
}
