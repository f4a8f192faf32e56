package welderex.app

import android.view.View
import com.welderex.lib.welderex_lib_ocr_recognition.databinding.FragmentOcrImageHistoryDetailBinding

/**
 * A click listener acting on a screen's binding; [kind] says which.
 */
class BindingClickListener(private val binding: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // The text drawn over an OCR photo: a tap flips the translation switch, like a tap
            // on the photo.
            3 -> with((binding as FragmentOcrImageHistoryDetailBinding).toggleSwitch) {
                translated = !translated
            }
        }
    }
}
