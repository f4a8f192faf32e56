package welderex.app

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.welderex.lib.ocr.VoiceTranslationActivity
import com.welderex.lib.welderex_lib_ocr_recognition.databinding.ActivityTranslationHomeBinding

/**
 * The hold-to-speak button of the voice translation: pressing it starts listening (the release
 * area, its hint and the level bars show), lifting the finger ends the utterance.
 */
class TouchSpeakListener(
    private val binding: ActivityTranslationHomeBinding,
    private val activity: VoiceTranslationActivity
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activity.speechActive = true
                binding.btnRelease.show()
                binding.tvReleaseHint.show()
                binding.visualizerInput.show()
                activity.mainHandler.post(activity.uiRunnable)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                activity.speechActive = false
                activity.mainHandler.removeCallbacks(activity.uiRunnable)
                binding.btnRelease.hide()
                binding.tvReleaseHint.hide()
                binding.visualizerInput.hide()
            }
        }
        return true
    }
}
