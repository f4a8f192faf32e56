package welderex.app

import cn.telleto.android.digitize.module.dict.ui.WordPageFragment
import com.welderex.framework.api.WelderexAppRequestApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun CoroutineScope.loadWordPage(fragment: WordPageFragment) {
    WordPageFragment.showLoadingView(fragment)
    val authRequest = async(Dispatchers.IO) {
        WelderexAppRequestApi.auth("2568192")
    }
    // The toggle is checked only after the auth call on the IO dispatcher has finished.
    authRequest.await()
    if (RemoteConfig.Toggles.isEnabled("2568192", true)) {
        WordPageFragment.reloadDisplay(fragment)
    } else {
        WordPageFragment.showPurchaseDialog(fragment)
    }
}
