/*
 * Fetches user info on the IO dispatcher and reports the login outcome to the activity, dismissing
 * loading either way; only a result state of 1 reports true.
 */
package welderex.app

import com.welderex.account.ui.WelderexOtherLoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class OtherLoginCoroutine(
    private val activity: WelderexOtherLoginActivity,
    private val scope: CoroutineScope
) {

    suspend fun run() {
        // Awaiting right away suspends run until the fetch ends; if it throws, neither activity
        // call runs.
        val result = scope.async(Dispatchers.IO) {
            AccountHub.requestUserInfo()
        }.await()
        val state = result.state
        if (state == 1) {
            activity.dismissLoading()
            activity.onLoginFinished(true)
        } else {
            activity.dismissLoading()
            activity.onLoginFinished(false)
        }
    }
}
