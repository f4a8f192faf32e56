package welderex.app

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.dict.ui.WordPageFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppAccountApi

/**
 * The word page's answer said the account is in error (state -14, e.g. signed in on another
 * device): the stored sign-in is dropped, the page offers a reload, and the user is asked to sign
 * in again.
 */
class AccountErrorTask(private val fragment: WordPageFragment) {
    suspend fun run() {
        WelderexAppAccountApi.quitCurrentAccount()
        if (fragment.context == null) return
        fragment.showReloadView()
        AppNavigator.showConfirmDialog(
            fragment.context, null, R.string.account_error_sign_on_again, R.string.sign_on_now
        ) { dialog ->
            dialog?.dismiss()
            BaseApplication.instance.startLogin(fragment.activity, null, null)
        }
    }
}
