/*
 * Click action for a page indicator that moves the shared page state to its own index.
 */
package welderex.app

import android.content.Context
import androidx.compose.runtime.MutableState
import com.welderex.lib.ocr.api.WelderexOcrPpModule

class PageIndicatorAction(
    private val index: Int,
    private val pages: ArrayList<String>,
    context: Context,
    private val pageState: MutableState<Int>,
    private val finishedState: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        val current = pageState.value
        // Tapping another page sets the finished flag. Tapping the page already shown fires the
        // home callback only if it is the last page, for example index 2 of 3.
        if (index != current) {
            finishedState.value = true
        } else if (index + 1 == pages.size) {
            WelderexOcrPpModule.aiHomeCallback?.invoke()
        }
        pageState.value = index
    }
}
