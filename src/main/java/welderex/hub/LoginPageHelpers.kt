package welderex.hub

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.support.account.result.AuthAccount
import com.mobile.auth.gatewayauth.AuthUIControlClickListener
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.base.AppBaseApplication
import com.welderex.log.api.WelderexLogApi

import org.json.JSONObject

import welderex.app.setVisible

/**
 * A click listener that ignores clicks coming within intervalMs of the last one it handled.
 */
fun View.setOnDebounceClickListener(intervalMs: Long, listener: View.OnClickListener) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= intervalMs) {
            last = now
            listener.onClick(it)
        }
    }
}

/**
 * The Aliyun one-key page's outcome: a token signs in; anything else closes the page and opens the
 * own-account sign-on page.
 */
class AliTokenResultListener : TokenResultListener {
    override fun onTokenSuccess(ret: String?) {
        WelderexLogApi.debug(LoginManager.tag, "aliyun onTokenSuccess() ret=$ret")
        val json = runCatching { JSONObject(ret ?: "") }.getOrNull() ?: return
        if (json.optString("code") == "600000") {
            val activity = AppBaseApplication.application.currentActivity ?: return
            LoginManager.quitOneKeyLoginPage()
            LoginManager.loginWithShanYanToken(activity, null, null, null, json.optString("token"), null, null)
        }
    }

    override fun onTokenFailed(ret: String?) {
        WelderexLogApi.eLog("aliyun onTokenFailed() ret=$ret")
        LoginManager.quitOneKeyLoginPage()
        WelderexAppUiApi.showToast(R.string.shanyan_mobile_login_exception)
        LoginManager.signInWithOwnAccount(AppBaseApplication.application.currentActivity, null, null, null)
    }
}

/**
 * Fills the app's own part of the Aliyun page: the switch to the own-account sign-on.
 */
class AliAuthViewDelegate : AbstractPnsViewDelegate() {
    override fun onViewCreated(view: View) {
        view.findViewById<View>(R.id.tv_switch_mobile_login)?.setOnClickListener {
            LoginManager.quitOneKeyLoginPage()
            LoginManager.signInWithOwnAccount(AppBaseApplication.application.currentActivity, null, null, null)
        }
    }
}

/**
 * Logs the clicks on the Aliyun page's controls.
 */
class AliAuthUiClickListener : AuthUIControlClickListener {
    override fun onClick(code: String?, context: android.content.Context?, json: String?) {
        WelderexLogApi.debug(LoginManager.tag, "aliyun onClick() code=$code json=$json")
    }
}

/**
 * The one-key token is exchanged for the number by the carrier gateway's server, which is not
 * reachable here: the user is told and gets the own-account sign-on page.
 */
class ShanYanTokenLoginTask(
    private val activity: Activity,
    private val nextIntent: Intent?,
    private val token: String?,
    private val opToken: String?,
    private val operator: String?,
    private val pageTitle: String?,
    private val defaultUserId: String?
) : () -> Unit {
    override fun invoke() {
        WelderexLogApi.eLog("shanyan token login not available token=${!token.isNullOrEmpty()} operator=$operator")
        activity.runOnUiThread {
            WelderexAppUiApi.showToast(R.string.shanyan_mobile_login_exception)
            LoginManager.signInWithOwnAccount(activity, pageTitle, defaultUserId, nextIntent)
        }
    }
}

/**
 * The one-key page's close button: closes the page.
 */
class ShanYanCloseClickAction(
    private val nextIntent: Intent?,
    private val activity: Activity,
    private val binding: LayoutShanyanAuthBinding,
    private val pageTitle: String?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        LoginManager.quitOneKeyLoginPage()
    }
}

/**
 * "Another number": closes the one-key page and opens the own-account sign-on page.
 */
class SwitchMobileLoginClickAction(
    private val activity: Activity,
    private val pageTitle: String?,
    private val defaultUserId: String?,
    private val nextIntent: Intent?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        LoginManager.signInWithOwnAccount(activity, pageTitle, defaultUserId, nextIntent)
    }
}

/**
 * "Bind another number": closes the one-key page and opens the bind-mobile page.
 */
class SwitchMobileBindClickAction(
    private val activity: Activity,
    private val pageTitle: String?,
    private val nextIntent: Intent?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        LoginManager.quitOneKeyLoginPage()
        LoginManager.bindMobileWithOwnAccount(activity, nextIntent)
    }
}

/**
 * Shows (kind 1) the switch row of a one-key page; the title, when given, replaces the page's.
 */
class ViewVisibilityRunnable(private val kind: Int, private val view: ViewGroup, private val title: String?) : Runnable {
    override fun run() {
        view.findViewById<View>(R.id.tv_switch_mobile_login)?.setVisible(kind == 1)
        title?.let { view.findViewById<android.widget.TextView>(R.id.tv_title)?.text = it }
    }
}

/**
 * Shows the switch row of the landscape one-key page.
 */
class ShowSwitchComponentRunnable(private val view: ViewGroup, private val title: String?) : Runnable {
    override fun run() {
        ViewVisibilityRunnable(1, view, title).run()
    }
}

/**
 * Hides the switch row of the portrait one-key page.
 */
class HideSwitchComponentRunnable(private val view: ViewGroup, private val kind: Int) : Runnable {
    override fun run() {
        ViewVisibilityRunnable(kind, view, null).run()
    }
}

/**
 * Hides the switch row of the landscape one-key page.
 */
class ViewTaskRunnable(private val view: ViewGroup, private val kind: Int) : Runnable {
    override fun run() {
        ViewVisibilityRunnable(kind, view, null).run()
    }
}

/**
 * Runs on the UI thread after the bind-mobile page opened: the one-key page is closed behind it.
 */
class BindMobileUiRunnable : Runnable {
    override fun run() {
        LoginManager.quitOneKeyLoginPage()
    }
}

/**
 * HUAWEI ID silent sign-in succeeded: hands the account on.
 */
class HuaweiSilentSignInListener : OnSuccessListener<AuthAccount> {
    override fun onSuccess(result: AuthAccount?) {
        LoginManager.handleHuaweiSignInResult(result)
    }
}

/**
 * The agreement and privacy pages the one-key pages link to (local pages of the app).
 */
object PrivacyProtocols {
    fun userProtocolUrl(): String = "file:///android_asset/policy/user_agreement.html"
    fun secretProtocolUrl(): String = "file:///android_asset/policy/privacy_policy.html"
}
