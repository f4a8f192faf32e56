/*
 * Suspending function object that waits 200 ms in the caller's coroutine and then shows the
 * keyboard for the field. If that coroutine is cancelled during the wait, the keyboard is not
 * shown.
 */
package welderex.app

import android.widget.EditText
import com.welderex.framework.api.WelderexAppKeyboardApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedKeyboardShower(private val editText: EditText) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(200)
        WelderexAppKeyboardApi.showKeyboard(editText)
    }
}
