package welderex.app

import android.app.Activity

import com.welderex.framework.api.WelderexAppUiApi

/**
 * Signs in the number a one-key check already confirmed (the view's flashmob and flashticket) on
 * the account server; signed in, the page closes, else the server's message shows.
 */
class LoginTask(private val view: OtherLoginChannelView) : () -> Unit {
    override fun invoke() {
        val result = AccountHub.login(-1, view.flashmob, null, null, null, null, view.flashmob, view.flashmob, view.flashticket, null)
        val activity: Activity = view.activity
        activity.runOnUiThread {
            (activity as? com.welderex.framework.base.AppBaseActivity)?.dismissLoadingDialog()
            if (result.state == 1) {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            } else {
                WelderexAppUiApi.showToast(result.msg)
            }
        }
    }
}
