/*
 * Shows the loading view and runs the auth request on the IO dispatcher, waiting for it to finish.
 * It then either reloads the fragment's display or shows the purchase dialog.
 */
package welderex.app

import cn.telleto.android.digitize.module.dict.ui.WordPageFragment
import com.welderex.framework.api.WelderexAppAuthApi
import com.welderex.framework.api.WelderexAppRequestApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun CoroutineScope.loadWordPage(fragment: WordPageFragment) {
    fragment.showLoadingView()
    val authRequest = async(Dispatchers.IO) {
        WelderexAppRequestApi.auth(listOf("2568192"))
    }
    authRequest.await()
    // Runs only after await returns, so it follows the finished request.
    if (WelderexAppAuthApi.isAuthorize("2568192", true)) {
        fragment.reloadDisplay()
    } else {
        fragment.showPurchaseDialog()
    }
}
