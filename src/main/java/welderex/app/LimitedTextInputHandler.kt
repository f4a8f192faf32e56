/*
 * Handles a text-field change. It filters the text through the view model, caps its length, writes
 * it back to the Compose state and, if asked, to the view model, then shows at most one toast. If
 * both cases apply, only the too-long toast appears.
 */
package welderex.app

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppUiApi

class LimitedTextInputHandler(
        private val viewModel: AiReadingState,
        private val activity: Activity?,
        private val state: MutableState<TextFieldValue>
) : (TextFieldValue, Boolean) -> Unit {

    override fun invoke(text: TextFieldValue, updateViewModel: Boolean) {
        val modifiedContent = viewModel.filterText(text.text)
        // This is true whenever filterText returns a shorter string, whatever was removed.
        val englishRemoved = modifiedContent.length < text.text.length
        val limitedContent: String
        val overLimit: Boolean
        // A filtered text of 8000 chars is cut to 7999 and marked over the limit. Exactly 7999
        // chars is also marked, although nothing is cut.
        if (modifiedContent.length >= 7999) {
            limitedContent = modifiedContent.take(7999)
            overLimit = true
        } else {
            limitedContent = modifiedContent
            overLimit = false
        }

        // copy keeps the rest of the incoming value, such as its selection, and replaces only the
        // text.
        state.value = text.copy(text = limitedContent)
        if (updateViewModel) {
            viewModel.updateContent(limitedContent, inputByUser = true)
        }

        when {
            (overLimit) ->
                WelderexAppUiApi.showToast(activity?.getString(R.string.input_toolong_alert))
            (englishRemoved) ->
                WelderexAppUiApi.showToast(activity?.getString(R.string.input_english_alert))
        }
    }

}
