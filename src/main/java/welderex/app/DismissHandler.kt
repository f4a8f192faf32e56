/*
 * Closes the dialog if there is one, then starts a translation coroutine on the IO dispatcher in
 * the activity view model's scope.
 */
package welderex.app

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import com.welderex.lib.ocr.VoiceTranslationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DismissHandler(private val activity: VoiceTranslationActivity): (DialogInterface?) -> Unit {

    override fun invoke(dialog: DialogInterface?) {
        dialog?.dismiss()
        activity.viewModel.run {
            this.viewModelScope.launch(Dispatchers.IO) {
                // Here this@run is the view model, not the coroutine scope.
                TranslationCoroutine(this@run)
            }
        }
    }

}
