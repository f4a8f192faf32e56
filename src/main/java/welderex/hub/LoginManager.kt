/*
 * Routes every login entry point to one of several flows. A user who is already logged in goes to
 * the user center. Otherwise the user gets a carrier one-key login page from one of two SDKs
 * (chosen by WelderexAppEnvApi.isShangdi), the app's own sign-on screen, a bind-mobile screen, or
 * third-party OAuth through QQ, WeChat or Huawei. All members live in the companion object, so the
 * current PhoneNumberAuthHelper, the soft references to the custom portrait and landscape overlay
 * views, the isOneKeyLogin flag and the OAuth account fields are process-wide state shared by
 * every flow. Third-party results come in through listeners and onActivityResult and are reported
 * through otherLoginCallback. quitOneKeyLoginPage tears down whichever one-key page is up and
 * drops the overlay view references.
 */
package welderex.hub

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.LoginActivityStatusListener
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.welderex.account.ui.WelderexBindMobileActivity
import com.welderex.account.ui.WelderexOtherLoginActivity
import com.welderex.account.ui.WelderexSignOnActivity
import com.welderex.account.ui.WelderexUserCenterActivity
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppThreadApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.base.AppBaseActivity
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.repo.config.AppNativeApi
import com.welderex.log.api.WelderexLogApi
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.hms.support.account.service.AccountAuthService
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.LoginAuthActivity
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.TokenResultListener
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.json.JSONObject
import welderex.app.OneKeyLoginCallback
import welderex.app.OtherLoginChannelView
import welderex.app.PreferenceDelegate
import welderex.app.ShanyanAuthListener
import welderex.app.setVisible
import java.lang.ref.SoftReference

/**
 * Has no instance members; callers reach everything through the companion LoginActions.
 */
class LoginManager {

    /**
     * Each var below is shared by all login flows for the life of the process, so a value written
     * by one flow is seen by the next one that reads it.
     */
    companion object LoginActions {

        /**
         * Computed once on first use and reused as the log tag by every method and nested listener
         * here.
         */
        val tag: String by lazy { LoginManager::class.java.simpleName }

        /**
         * Read lazily from WelderexAppEnvApi on first access and then cached, so later changes to
         * the environment value are not seen.
         */
        val wxAppId by lazy { WelderexAppEnvApi.wxAppId }
        val wxAppSecret by lazy { WelderexAppEnvApi.wxAppSecret }

        /**
         * onActivityResult forwards every result to TencentClient.handleActivityResult with
         * whatever listener is stored here at that moment, including null.
         */
        var qqLoginListener: QqUiListener? = null
        /**
         * Receives the third-party login outcome as (openid or account id, uid, avatar, display
         * name). Huawei fills all four on success and passes four nulls on failure. QQ fills the
         * id and leaves uid null. If this is null, results are dropped without notice.
         */
        var otherLoginCallback: ((String?, String?, String?, String?) -> Unit)? = null
        /** oauth account type */
        @JvmField
        var accountType: Int? = null
        /** oauth account openid */
        @JvmField
        var openId: String? = null
        /** oauth account name */
        @JvmField
        var accountName: String? = null
        /** oauth account icon */
        @JvmField
        var accountIcon: String? = null
        @JvmField
        var enabled = true
        /**
         * Set to true by signInWithMobileOneKey and reset by signInWithOwnAccount and
         * quitOneKeyLoginPage. createShanYanCustomView reads it to choose between the login
         * overlay and the bind-phone overlay, so it must be set before the overlays are built.
         */
        var isOneKeyLogin: Boolean = false
        /**
         * Read through PreferenceDelegate with a default of false, and used to switch the auth SDK
         * reporter's logging on or off.
         */
        val isDebug: Boolean by PreferenceDelegate("0050", false)
        /**
         * Holds the listener created by the latest signInWithAliyun call, which is the one passed
         * to PhoneNumberAuthHelper.getInstance.
         */
        var tokenResultListener: TokenResultListener? = null
        /**
         * Stays null until signInWithAliyun runs. Until then the helper calls in
         * quitOneKeyLoginPage and uncheckPrivacy do nothing, and setAliyunAuthUiConfig returns
         * early.
         */
        var phoneNumberAuthHelper: PhoneNumberAuthHelper? = null
        var authPageShowing: Boolean = false
        /**
         * A SoftReference lets the view be reclaimed under memory pressure, so get() may return
         * null. showOtherLoginComponentWithShanyanPage therefore skips any view that is gone.
         */
        @JvmField
        var portraitViewRef: SoftReference<ViewGroup>? = null
        @JvmField
        var landViewRef: SoftReference<ViewGroup>? = null
        /**
         * Written and cleared only by ShanYanActivityListener as the SDK's auth activity is
         * created and destroyed.
         */
        var shanYanActivityRef: SoftReference<Activity>? = null

        /**
         * If the user is already logged in, opens the user center instead. A null activity then
         * aborts the login. Otherwise the previous helper's listener is detached, a helper is
         * obtained with a fresh AliTokenResultListener, and the UI is configured before
         * getLoginToken is called. The token result goes only to AliTokenResultListener. Any
         * Throwable is logged, and the user sees no message.
         */
        fun signInWithAliyun(activity: Activity?, pageTitle: String?, defaultUserId: String?, isMobileBinding: Boolean) {
            WelderexLogApi.uLog("signInWithAliyun context=$activity pageTitle=$pageTitle defaultUserId=$defaultUserId isMobileBinding=$isMobileBinding")
            if (WelderexAppAccountApi.isLogin()) {
                // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK,
                // so the flag is added only when the application context is the fallback.
                val intent = Intent(activity ?: AppBaseApplication.application.applicationContext, WelderexUserCenterActivity::class.java)
                if (activity == null) { intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                (activity ?: AppBaseApplication.application.applicationContext).startActivity(intent)
                return
            }

            if (activity == null) {
                WelderexLogApi.eLog("signInWithShanYan failed: context is null.")
                return
            }

            // Detaching the old helper's listener first means callbacks from an earlier attempt no
            // longer reach the previous AliTokenResultListener.
            phoneNumberAuthHelper?.setAuthListener(null)
            tokenResultListener = AliTokenResultListener()
            try {
                phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(activity, tokenResultListener)
                phoneNumberAuthHelper?.reporter?.setLoggerEnable(isDebug)
                phoneNumberAuthHelper?.setAuthSDKInfo(AppNativeApi.a(WelderexAppEnvApi.atypeId))
                // Called before getLoginToken, so the custom layout, theme and click listener are
                // in place when the token request runs.
                setAliyunAuthUiConfig(activity, isMobileBinding)

                // The second argument is a timeout in milliseconds, so the token request gives up
                // after 5 seconds.
                phoneNumberAuthHelper?.getLoginToken(activity, 5000)
            } catch (e: Throwable) {
                WelderexLogApi.exception(tag, e)
            }
        }

        /**
         * Clears isOneKeyLogin first, so overlays built afterwards use the bind layout. A null
         * activity is only logged here, not rejected: both branches fall back to the application
         * context with FLAG_ACTIVITY_NEW_TASK.
         */
        fun signInWithOwnAccount(activity: Activity?, pageTitle: String?, defaultUserId: String?, nextIntent: Intent?, flashmob: String?, flashticket: String?) {
            isOneKeyLogin = false
            WelderexLogApi.uLog("signInWithAcme() activity=$activity pageTitle=$pageTitle defaultUserId=%$defaultUserId flashmob=$flashmob flashticket=$flashticket")

            if (activity == null) {
                WelderexLogApi.eLog("signInWithAcme failed: context is null use application.")
            }

            if (WelderexAppAccountApi.isLogin()) {
                val intent = Intent(activity ?: AppBaseApplication.application.applicationContext, WelderexUserCenterActivity::class.java)
                if (activity == null) { intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                (activity ?: AppBaseApplication.application.applicationContext).startActivity(intent)
            } else {
                // Closes any one-key page that is still open before the sign-on screen starts.
                // This also resets isOneKeyLogin and the overlay view references.
                quitOneKeyLoginPage()

                val intent = Intent(activity ?: AppBaseApplication.application.applicationContext, WelderexSignOnActivity::class.java)
                intent.putExtra("extra_page_title", pageTitle)
                intent.putExtra("extra_account_id", defaultUserId)
                // nextIntent travels as a Parcelable extra, so the sign-on screen can launch it
                // after login.
                intent.putExtra("action_next_intent", nextIntent)
                intent.putExtra("action_flashmob", flashmob)
                intent.putExtra("action_flashticket", flashticket)
                if (activity == null) { intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                (activity ?: AppBaseApplication.application.applicationContext).startActivity(intent)
            }
        }

        /**
         * Passes null for flashmob and flashticket, so those two extras are present but null.
         */
        fun signInWithOwnAccount(activity: Activity?, pageTitle: String?, defaultUserId: String?, nextIntent: Intent?) {
            signInWithOwnAccount(activity, pageTitle, defaultUserId, nextIntent, null, null)
        }

        /**
         * Sets the flag before dispatching, so the Shanyan overlays are built in login mode. On
         * the isShangdi path, isMobileBinding is fixed to false and nextIntent is not passed on.
         */
        fun signInWithMobileOneKey(activity: Activity?, pageTitle: String?, defaultUserId: String?, nextIntent: Intent?) {
            isOneKeyLogin = true
            if (WelderexAppEnvApi.isShangdi) { signInWithAliyun(activity, pageTitle, defaultUserId, false) }
            else { signInWithShanYan(activity, pageTitle, defaultUserId, nextIntent) }
        }

        /**
         * Fills the bind screen from the OAuth fields stored in the companion, which a third-party
         * login must have set beforehand; otherwise they go out as null. The result comes back to
         * the activity under request code 10002. A null activity aborts with only a log line.
         */
        fun bindMobileWithOwnAccount(activity: Activity?, nextIntent: Intent?) {
            WelderexLogApi.debug(tag, "bindMobileWithAcme()")
            if (activity == null) {
                WelderexLogApi.eLog("bindMobileWithAcme failed: context is null.")
                return
            }

            val intent = Intent(activity, WelderexBindMobileActivity::class.java)
            intent.putExtra("extra_openid", openId)
            intent.putExtra("extra_account_type", accountType)
            intent.putExtra("extra_account_name", accountName)
            intent.putExtra("extra_account_icon", accountIcon)
            intent.putExtra("action_next_intent", nextIntent)
            // The bind screen is started first, and then BindMobileUiRunnable is queued on the
            // caller's UI thread.
            activity.startActivityForResult(intent, 10002); activity.runOnUiThread(BindMobileUiRunnable())
        }

        /**
         * Closes whichever one-key page is in use, chosen by the same isShangdi switch used to
         * open it.
         */
        fun quitOneKeyLoginPage() {
            isOneKeyLogin = false
            if (WelderexAppEnvApi.isShangdi) {
                // Removing the listener before hiding and quitting means events from this teardown
                // are not delivered to the last token listener.
                phoneNumberAuthHelper?.setAuthListener(null)
                phoneNumberAuthHelper?.hideLoginLoading()
                phoneNumberAuthHelper?.removeAuthRegisterXmlConfig()
                phoneNumberAuthHelper?.quitLoginPage()
            } else {
                OneKeyLoginManager.getInstance().finishAuthActivity()
            }
            // Clearing the soft references and then nulling the fields means later show/hide calls
            // find no overlay to post to.
            portraitViewRef?.clear()
            landViewRef?.clear()
            portraitViewRef = null
            landViewRef = null
        }

        /**
         * Warms up the one-key SDK: it checks the environment and asks the SDK to accelerate the
         * login page with a 5000 ms timeout. It runs only while a stored boolean preference is
         * false. Both listeners only log their results. The helper here is built on the
         * application context and is not stored in phoneNumberAuthHelper. Any failure is caught by
         * runCatching and logged.
         */
        fun initAliyunOneKeyLogin() {
            WelderexLogApi.nLog("initAliyunOneKeyLogin()")
            // A delegated local property, so the preference is read when the value is accessed;
            // when it is unset, the default of false lets the warm-up run.
            val shanYanPreInitStatus: Boolean by PreferenceDelegate("0018", false)
            if (!shanYanPreInitStatus) {
                runCatching {
                    val envListener = object : TokenResultListener {
                        override fun onTokenSuccess(ret: String?) {
                            WelderexLogApi.debug(tag, "checkEnvAvailable onTokenSuccess() ret=$ret")
                        }

                        override fun onTokenFailed(ret: String?) {
                            WelderexLogApi.debug(tag, "checkEnvAvailable onTokenFailed() ret=$ret")
                        }
                    }
                    val helper: PhoneNumberAuthHelper? = PhoneNumberAuthHelper.getInstance(AppBaseApplication.application, envListener)
                    helper?.checkEnvAvailable(1)
                    helper?.reporter?.setLoggerEnable(isDebug)
                    helper?.setAuthSDKInfo(AppNativeApi.a(WelderexAppEnvApi.atypeId))
                    helper?.accelerateLoginPage(5000, object : PreLoginResultListener {
                        override fun onTokenSuccess(vendor: String?) {
                            WelderexLogApi.debug(tag, "accelerateLoginPage onTokenSuccess() vendor=$vendor")
                        }

                        override fun onTokenFailed(vendor: String?, ret: String?) {
                            WelderexLogApi.debug(tag, "accelerateLoginPage onTokenFailed() vendor=$vendor ret=$ret")
                        }
                    })
                }.onFailure {
                    WelderexLogApi.exception(tag, it)
                }
            }
        }

        /**
         * Runs three checks in order, and the first failure stops the flow: a null activity (log
         * only), a missing tencentApi (toast) and QQ not installed (snackbar on the activity
         * window). The install check result is also recorded through QqSdkLog and QqApiRecorder.
         * The login itself runs on the UI thread inside TencentLoginRunnable.
         */
        fun signInWithQQ(activity: AppBaseActivity?) {
            WelderexLogApi.uLog("signInWithQQ()")
            if (activity == null) {
                WelderexLogApi.eLog("signInWithQQ failed: context is null")
                return
            }
            val tencentApi = SocialSdkManager.getInstance().tencentApi
            if (tencentApi == null) {
                WelderexLogApi.eLog("signInWithWeixin failed: tencentApi is null")
                WelderexAppUiApi.showToast(R.string.login_failed)
                return
            }
            val installed = QqInstallChecker.isQqInstalled(AppBaseApplication.application)
            QqSdkLog.info("openSDK_LOG.Tencent", "isQQInstalled() installed=$installed")
            QqApiRecorder.getInstance().record(installed, "isQQInstalled", "")
            if (!installed) {
                WelderexAppUiApi.showSnackbar(activity.window, R.string.share_qq_none)
                return
            }

            activity.runOnUiThread(TencentLoginRunnable(0, tencentApi, activity))
        }

        /**
         * Sends a WeChat OAuth authorization request after checking for an activity, a wechatApi
         * instance and an installed WeChat client. sendReq only hands the request to WeChat; the
         * authorization reply does not come back through this method. Exceptions from building or
         * sending the request are logged.
         */
        fun signInWithWeixin(activity: AppBaseActivity?) {
            WelderexLogApi.uLog("signInWithWeixin()")
            if (activity == null) {
                WelderexLogApi.eLog("signInWithWeixin failed: context is null")
                return
            }
            val iwxapi = SocialSdkManager.getInstance().wechatApi
            if (iwxapi == null) {
                WelderexLogApi.eLog("signInWithWeixin failed: wechatApi is null")
                WelderexAppUiApi.showToast(R.string.login_failed)
                return
            }
            // 判断是否安装了微信客户端
            if (!iwxapi.isWXAppInstalled) {
                WelderexAppUiApi.showToast(R.string.share_weixin_none)
                return
            }

            try {
                // 发送授权请求
                val req = SendAuth.Req()
                // snsapi_userinfo is the WeChat OAuth scope that allows reading the user's
                // profile. WeChat returns the state string unchanged with the reply.
                req.scope = "snsapi_userinfo"
                req.state = "diandi_wx_login"
                iwxapi.sendReq(req)
            } catch (e: Exception) {
                WelderexLogApi.exception(tag, e)
            }
        }

        /**
         * Only an ApiException leads to the interactive sign-in page. Any other exception, or a
         * missing service or intent, ends the Huawei flow with no callback.
         */
        private fun onHuaweiSilentSignInFailed(activity: AppBaseActivity?, service: AccountAuthService?, e: Exception) {
            if (e is ApiException) {
                // 处理失败,拉起授权页面
                val signInIntent = service?.signInIntent
                // Request code 10501 must match the value checked in onActivityResult, which is
                // where the interactive result is parsed.
                if (signInIntent != null) activity?.startActivityForResult(signInIntent, 10501)
            }
        }

        /**
         * Tries silent sign-in first. Success goes to HuaweiSilentSignInListener, and failure
         * falls through to onHuaweiSilentSignInFailed, which may open the interactive page. A null
         * service means no task and no callback.
         */
        fun signInWithHuawei(activity: AppBaseActivity?) {
            WelderexLogApi.uLog("signInWithHuawei()")
            val authParams = AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).createParams()
            val service = AccountAuthManager.getService(activity, authParams)
            val task = service?.silentSignIn()
            task?.addOnSuccessListener(HuaweiSilentSignInListener())
            task?.addOnFailureListener { e -> onHuaweiSilentSignInFailed(activity, service, e) }
        }

        /**
         * Must be called from the hosting activity's onActivityResult. The QQ SDK sees every
         * result first, whatever the request code. The Huawei result is parsed only when HMS is
         * supported and the code is 10501.
         */
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            TencentClient.handleActivityResult(requestCode, resultCode, data, qqLoginListener)

            // requestCode 需要和 signInWithHuawei 拉起授权页时的 requestCode 一致
            if (WelderexAppEnvApi.isSupportHuaweiHms && requestCode == 10501) {
                val signInTask = AccountAuthManager.parseAuthResultFromIntent(data)
                if (signInTask.isSuccessful) { // 用户登录成功
                    WelderexLogApi.nLog("signIn with huawei auth success")
                    handleHuaweiSignInResult(signInTask.result)
                } else { // 用户登录失败
                    WelderexLogApi.eLog("signIn with huawei failed  status code=" + (signInTask.exception as? ApiException)?.statusCode)
                    // Four nulls tell the callback that Huawei sign-in failed.
                    otherLoginCallback?.invoke(null, null, null, null)
                }
            }
        }

        /**
         * A null account is ignored and no callback is made. A non-null one is reported with
         * openId, uid, avatar URI and display name.
         */
        fun handleHuaweiSignInResult(signInResult: AuthAccount?) {
            if (signInResult != null) {
                // 登录成功,获取用户的基本信息。
                WelderexLogApi.uLog("signIn with huawei success signInResult.openId=${signInResult.openId}")
                otherLoginCallback?.invoke(signInResult.openId, signInResult.uid, signInResult.avatarUriString, signInResult.displayName)
            }
        }

        /**
         * Needs either a token, or both opToken and operator. For example, token null, opToken "x"
         * and operator null takes the failure branch. On failure, a toast is shown and the method
         * falls back: with no stored openId it opens own-account sign-on; after a third-party
         * login with an openId it opens bind-mobile. Otherwise ShanYanTokenLoginTask runs through
         * WelderexAppThreadApi.executeTask.
         */
        fun loginWithShanYanToken(activity: Activity, nextIntent: Intent?, pageTitle: String?, defaultUserId: String?, token: String?, opToken: String?, operator: String?) {
            if (token.isNullOrEmpty() && (opToken.isNullOrEmpty() || operator.isNullOrEmpty())) {
                WelderexLogApi.eLog("shanyan login failed. token is null!")

                WelderexAppUiApi.showToast(R.string.shanyan_mobile_login_exception)
                if (openId.isNullOrEmpty()) { signInWithOwnAccount(activity, pageTitle, defaultUserId, nextIntent) }
                else { bindMobileWithOwnAccount(activity, nextIntent) }
            } else {
                WelderexAppThreadApi.executeTask(ShanYanTokenLoginTask(activity, nextIntent, token, opToken, operator, pageTitle, defaultUserId))
            }
        }

        /**
         * Returns true only when the checkbox is known to be ticked. In the isShangdi case, a
         * current activity that is not LoginAuthActivity, or a null reflection result, gives
         * false. In the other case, a missing manager or checkbox gives false.
         */
        fun isPrivacyChecked(): Boolean {
            return if (WelderexAppEnvApi.isShangdi) {
                (AppBaseApplication.application.currentActivity as? LoginAuthActivity)?.let {
                    isAliyunProtocolChecked(it) == true
                } == true
            } else {
                OneKeyLoginManager.getInstance()?.privacyCheckBox?.isChecked == true
            }
        }

        /**
         * Unticks the privacy checkbox of whichever SDK is in use. The isShangdi branch does
         * nothing while phoneNumberAuthHelper is null.
         */
        fun uncheckPrivacy() {
            if (WelderexAppEnvApi.isShangdi) { phoneNumberAuthHelper?.setProtocolChecked(false) }
            else { OneKeyLoginManager.getInstance().setCheckBoxValue(false) }
        }

        /**
         * Returns null when the field is not found, cannot be read, or does not hold a CheckBox.
         * The exception is logged, and isPrivacyChecked treats null as unchecked.
         */
        fun isAliyunProtocolChecked(activity: LoginAuthActivity): Boolean? {
            var ret: Boolean? = null
            try {
                val clazz = LoginAuthActivity::class.java
                // The SDK does not expose the privacy checkbox, so it is read via reflection
                val field = clazz.getDeclaredField("mProtocolSelectCB")
                field.isAccessible = true
                val obj = field[activity]
                ret = (obj as? CheckBox)?.isChecked
            } catch (e: Exception) {
                WelderexLogApi.exception(tag, e)
            }
            return ret
        }

        /**
         * Builds the auth page for the PhoneNumberAuthHelper path. windowWidth is 3/5 of the
         * screen width. For screenWidth 400, windowWidth is 240. In landscape that becomes 240-168
         * = 72, so offsetX is 36, the login button width is 160 and the privacy X offset is -100.
         * Portrait offsets subtract 32, giving a number field at 148 and a button at 198.
         */
        fun setAliyunAuthUiConfig(activity: Activity, isMobileBinding: Boolean) {
            val screenWidth = WelderexAppUiApi.getScreenWidth(activity, true)
            val width = screenWidth.toFloat()
            var windowWidth = (3.0f * width / 5.0f).toInt()

            // With no helper, nothing is configured. The width values above are computed but not
            // used.
            val helper = phoneNumberAuthHelper ?: return
            // Removing first keeps repeated calls from registering the custom overlay layout a
            // second time.
            helper.removeAuthRegisterXmlConfig()
            helper.addAuthRegisterXmlConfig(AuthRegisterXmlConfig.Builder().setLayout(R.layout.layout_shanyan_auth, AliAuthViewDelegate()).build())
            val isLandscape = activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            val navMobileMarginTop = if (isLandscape) 120 else 32
            val mobileScreenOrientation = if (isLandscape) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            // Rounded rectangle filled with the account theme colour. Color.parseColor throws on a
            // malformed colour string, and onFailure then replaces the drawable with the resource
            // fallback.
            var loginButtonDrawable: Drawable? = null
            runCatching {
                val radius = WelderexAppUiApi.dip2px(5.0f).toFloat()
                // RoundRectShape takes eight radii, an x and y pair for each of the four corners.
                // Null inset arguments give a solid shape.
                val drawable = ShapeDrawable(RoundRectShape(floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius), null, null))
                loginButtonDrawable = drawable
                drawable.paint?.color = Color.parseColor(WelderexAppEnvApi.accountThemeColor)
                drawable.paint?.style = Paint.Style.FILL
            }.onFailure {
                WelderexLogApi.exception(tag, it)
                loginButtonDrawable = ContextCompat.getDrawable(activity, R.drawable.authentication_button)
            }

            val builder = AuthUIConfig.Builder()
                .setPageBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.shanyan_color_auth_bg))
                .setNavHidden(true).setSloganHidden(true).setNumberColor(WelderexAppUiApi.getCompatColor(R.color.account_font_color_main)).setNumberSizeDp(22).setNumFieldOffsetY(180 - navMobileMarginTop).setSwitchAccHidden(true)
                .setLogBtnText(activity.getString(if (openId.isNullOrEmpty()) R.string.shanyan_login else R.string.shanyan_login_bind)).setLogBtnTextColor(WelderexAppUiApi.getCompatColor(R.color.shanyan_color_white)).setLogBtnBackgroundDrawable(loginButtonDrawable)
                .setLogBtnOffsetY(230 - navMobileMarginTop).setLogBtnTextSizeDp(16).setLogBtnHeight(45).setLogBtnWidth(WelderexAppUiApi.getScreenWidth(activity, true) - 80)
                .setAppPrivacyOne(activity.getString(R.string.copy_right_user_protocol), PrivacyProtocols.userProtocolUrl())
                .setAppPrivacyTwo(activity.getString(R.string.copy_right_secret_protocol), PrivacyProtocols.secretProtocolUrl())
                .setPrivacyConectTexts(arrayOf(activity.getString(R.string.copy_right_and), activity.getString(R.string.copy_right_as_well_as)))
                .setAppPrivacyColor(WelderexAppUiApi.getCompatColor(R.color.color_privacy_nomal), WelderexAppUiApi.getCompatColor(R.color.color_privacy_special))
                .setNavColor(WelderexAppUiApi.getCompatColor(R.color.shanyan_color_auth_bg)).setPrivacyTextSize(12).setPrivacyOffsetY(258)
                .setPrivacyState(false).setLogBtnToastHidden(true)
                .setNavTextSizeDp(17).setWebViewStatusBarColor(ContextCompat.getColor(activity, R.color.shanyan_color_auth_bg)).setStatusBarColor(ContextCompat.getColor(activity, R.color.shanyan_color_auth_bg))
                .setWebNavTextColor(WelderexAppUiApi.getCompatColor(R.color.account_font_color_main)).setWebNavTextSizeDp(20).setWebNavReturnImgDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_account_back))
                .setLightColor(true).setWebNavColor(WelderexAppUiApi.getCompatColor(R.color.shanyan_color_auth_bg))
                .setVendorPrivacyPrefix("《").setVendorPrivacySuffix("》")
                .setAuthPageActIn("in_activity", "out_activity").setAuthPageActOut("in_activity", "out_activity")
                .setScreenOrientation(mobileScreenOrientation)
                .setPrivacyOperatorIndex(2)
            // Landscape settings are applied after the shared chain, so they replace the earlier
            // number offset (10), button offset (55), button width and privacy texts. The second
            // connector text gains a leading newline, which moves the second agreement onto its
            // own line.
            if (isLandscape) {
                windowWidth -= 168
                val offsetX = windowWidth / 2
                builder.setNumberFieldOffsetX(offsetX)
                    .setNumFieldOffsetY(10)
                    .setLogBtnWidth((width * 2.0f / 5.0f).toInt())
                    .setLogBtnOffsetY(55)
                    .setLogBtnOffsetX(offsetX)
                    .setPrivacyOffsetX(-screenWidth / 4)
                    .setPrivacyConectTexts(arrayOf(activity.getString(R.string.copy_right_and), "\n${activity.getString(R.string.copy_right_as_well_as)}"))
                    .setPrivacyOffsetY(-1)
            }
            // The config is built only after the landscape overrides, so whichever orientation is
            // current goes into a single AuthUIConfig.
            helper.setAuthUIConfig(builder.create())
            helper.setUIClickListener(AliAuthUiClickListener())
        }

        /**
         * Shows or hides the other-login components on both overlays. Each change is posted to the
         * view's own message queue rather than applied directly. An overlay whose soft reference
         * is cleared or empty is skipped.
         */
        fun showOtherLoginComponentWithShanyanPage(show: Boolean) {
            WelderexLogApi.debug(tag, "showOtherLoginComponentWithShanyanPage() show=$show")
            if (show) {
                portraitViewRef?.get()?.let { view -> view.post(ViewVisibilityRunnable(1, view, null)) }
                landViewRef?.get()?.let { view -> view.post(ShowSwitchComponentRunnable(view, null)) }
            } else {
                portraitViewRef?.get()?.let { view -> view.post(HideSwitchComponentRunnable(view, 0)) }
                landViewRef?.get()?.let { view -> view.post(ViewTaskRunnable(view, 3)) }
            }
        }

        /**
         * Builds the same theme-coloured rounded button as setAliyunAuthUiConfig. It catches
         * Exception, so a bad theme colour string returns the resource drawable instead.
         */
        fun createLoginButtonDrawable(context: Context): Drawable? {
            var ret: Drawable?
            try {
                val dip5 = WelderexAppUiApi.dip2px(5.0f).toFloat()
                val roundRectShape = RoundRectShape(floatArrayOf(dip5, dip5, dip5, dip5, dip5, dip5, dip5, dip5), null, null)
                val drawable = ShapeDrawable(roundRectShape)
                ret = drawable
                drawable.paint?.color = Color.parseColor(WelderexAppEnvApi.accountThemeColor)
                drawable.paint?.style = Paint.Style.FILL
            } catch (e: Exception) {
                WelderexLogApi.exception(tag, e)
                ret = ContextCompat.getDrawable(context, R.drawable.authentication_button)
            }
            return ret
        }

        /**
         * Opens the Shanyan one-key page. A logged-in user goes to the user center instead, and a
         * null activity aborts. Two overlay copies are built, one for each orientation, and stored
         * as soft references that replace the old ones. Separate portrait and landscape themes are
         * then registered, the activity listener is set, and openLoginAuth starts the page.
         */
        fun signInWithShanYan(activity: Activity?, pageTitle: String?, defaultUserId: String?, nextIntent: Intent?) {
            WelderexLogApi.uLog("signInWithShanYan() activity=${activity?.javaClass?.simpleName}")
            if (WelderexAppAccountApi.isLogin()) {
                val intent = Intent(activity ?: AppBaseApplication.application.applicationContext, WelderexUserCenterActivity::class.java)
                if (activity == null) { intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                (activity ?: AppBaseApplication.application.applicationContext).startActivity(intent)
                return
            }

            if (activity == null) {
                WelderexLogApi.eLog("signInWithShanYan failed: context is null.")
                return
            }

            // Two separate inflations are needed because an Android view can have only one parent,
            // and each orientation's config adds its own custom view.
            val pDialog = createShanYanCustomView(activity, pageTitle, defaultUserId, nextIntent)
            val lDialog = createShanYanCustomView(activity, pageTitle, defaultUserId, nextIntent)
            portraitViewRef?.clear()
            landViewRef?.clear()
            portraitViewRef = SoftReference(pDialog)
            landViewRef = SoftReference(lDialog)
            val oneKeyLoginManager: OneKeyLoginManager = OneKeyLoginManager.getInstance()

            WelderexLogApi.error(tag, "getShanYanPortraitUIConfig()")
            // Moves the switch-login text 84 dp from the left in portrait. The cast yields null if
            // the parent is not a LinearLayout, and then nothing changes.
            pDialog.findViewById<TextView>(R.id.tv_switch_mobile_login)?.apply { layoutParams = (layoutParams as? LinearLayout.LayoutParams)?.apply { leftMargin = WelderexAppUiApi.dip2px(84.0f) } }
            val portraitBuilder = ShanYanUIConfig.Builder()
                .setAuthBGImgPath(ContextCompat.getDrawable(activity, R.drawable.shanyan_color_auth_bg)).setAuthNavHidden(true).setLogoHidden(true)
                .setNumberColor(WelderexAppUiApi.getCompatColor(R.color.account_font_color_main)).setNumFieldOffsetY(180).setNumberSize(22).setNumFieldHeight(40).setNumFieldWidth(168)
                .setLogBtnText(activity.getString(if (openId.isNullOrEmpty()) R.string.shanyan_login else R.string.shanyan_login_bind))
                .setLogBtnTextColor(WelderexAppUiApi.getCompatColor(R.color.shanyan_color_white)).setLogBtnImgPath(createLoginButtonDrawable(activity))
                .setLogBtnOffsetY(230).setLogBtnTextSize(16).setLogBtnHeight(45).setLogBtnWidth(WelderexAppUiApi.getScreenWidth(activity, true) - 80)
                .setPrivacyText(activity.getString(R.string.copy_right_title), activity.getString(R.string.copy_right_and), activity.getString(R.string.copy_right_as_well_as), "", "")
                .setAppPrivacyOne(activity.getString(R.string.shanyan_copy_right_user_protocol), PrivacyProtocols.userProtocolUrl())
                .setAppPrivacyTwo(activity.getString(R.string.shanyan_copy_right_secret_protocol), PrivacyProtocols.secretProtocolUrl())
                .setPrivacyNavColor(WelderexAppUiApi.getCompatColor(R.color.account_color_background_default))
                .setPrivacyNavTextColor(WelderexAppUiApi.getCompatColor(R.color.account_font_color_main))
                .setPrivacyNavTextSize(17).setPrivacyOffsetY(290).setPrivacyTextSize(12).setPrivacyState(false)
                .setPrivacyNavReturnImgHidden(false).setOperatorPrivacyAtLast(true)
                .setPrivacyOffsetGravityLeft(true).setCheckBoxHidden(false).setShanYanSloganHidden(true)
                .setPrivacyCustomToastText(activity.getString(R.string.copy_right_check_and_agree_before_logging_in))
                .setSloganOffsetY(205)
                .setSloganTextColor(WelderexAppUiApi.getCompatColor(R.color.account_font_color_hint))
                .setSloganHidden(true)
            // A full-size loading view, hidden at first, handed to the SDK through setLoadingView.
            val portraitViewB = LayoutAccountLoadingBinding.inflate(LayoutInflater.from(activity), null, false).root
            portraitViewB.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            portraitViewB.setVisible(false)
            val uiConfig = portraitBuilder.setLoadingView(portraitViewB).setDialogDimAmount(0.7f)
                .addCustomView(pDialog, false, false, null)
                .setActivityTranslateAnim("account_fade_in", "account_fade_out").build()

            WelderexLogApi.error(tag, "getShanYanLandUIConfig()")
            val screenWidth = WelderexAppUiApi.getScreenWidth(activity, true)
            val width = screenWidth.toFloat()
            // For screenWidth 800: button width 320 and windowWidth 480. The switch text margin is
            // dip2px((480-168)/2+168) = dip2px(324). The number field X offset is (480-168)/2+320
            // = 476, and the button X offset is 400.
            val loginBtnWidth = (2.0f * width / 5.0f).toInt()
            val windowWidth = (width * 3.0f / 5.0f).toInt()
            lDialog.findViewById<TextView>(R.id.tv_switch_mobile_login)?.apply {
                layoutParams = (layoutParams as? LinearLayout.LayoutParams)?.apply { leftMargin = WelderexAppUiApi.dip2px((windowWidth - 168.0f) / 2 + 168.0f) }
            }
            val landBuilder = ShanYanUIConfig.Builder().setAuthBGImgPath(ContextCompat.getDrawable(activity, R.drawable.shanyan_color_auth_bg)).setAuthNavHidden(true)
                .setLogoHidden(true).setNumberColor(WelderexAppUiApi.getCompatColor(R.color.account_font_color_main))
                .setNumFieldOffsetY(60).setNumberSize(22).setNumFieldHeight(40).setNumFieldWidth(168)
                .setLogBtnText(activity.getString(if (openId.isNullOrEmpty()) R.string.shanyan_login else R.string.shanyan_login_bind)).setLogBtnTextColor(WelderexAppUiApi.getCompatColor(R.color.shanyan_color_white))
                .setLogBtnImgPath(createLoginButtonDrawable(activity)).setLogBtnOffsetY(110).setLogBtnTextSize(16).setLogBtnHeight(45)
                .setAppPrivacyOne(activity.getString(R.string.shanyan_copy_right_user_protocol), PrivacyProtocols.userProtocolUrl())
                .setAppPrivacyTwo(activity.getString(R.string.shanyan_copy_right_secret_protocol), PrivacyProtocols.secretProtocolUrl())
                .setPrivacyNavColor(WelderexAppUiApi.getCompatColor(R.color.account_color_background_default))
                .setPrivacyNavTextColor(WelderexAppUiApi.getCompatColor(R.color.account_font_color_main))
                .setPrivacyNavTextSize(17).setPrivacyTextSize(12).setPrivacyState(false)
                .setPrivacyNavReturnImgHidden(false).setOperatorPrivacyAtLast(true)
                .setPrivacyOffsetGravityLeft(true).setCheckBoxHidden(false).setShanYanSloganHidden(true)
                .setPrivacyCustomToastText(activity.getString(R.string.copy_right_check_and_agree_before_logging_in))
                .setSloganOffsetY(205)
                .setSloganTextColor(WelderexAppUiApi.getCompatColor(R.color.account_font_color_hint))
                .setSloganHidden(true)
            val landViewB = LayoutAccountLoadingBinding.inflate(LayoutInflater.from(activity), null, false).root
            landViewB.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            landViewB.setVisible(false)

            // The first argument is the portrait config and the second is the landscape config,
            // finished inline with the overlay, loading view and landscape offsets.
            oneKeyLoginManager.setAuthThemeConfig(uiConfig,
                landBuilder.setLoadingView(landViewB).setDialogDimAmount(0.7f).addCustomView(lDialog, false, false, null)
                    .setActivityTranslateAnim("account_fade_in", "account_fade_out")
                    .setNumFieldOffsetX((windowWidth - 168) / 2 + loginBtnWidth).setLogBtnWidth(loginBtnWidth).setLogBtnOffsetX(screenWidth / 2)
                    .setAppPrivacyColor(WelderexAppUiApi.getCompatColor(R.color.color_privacy_nomal), WelderexAppUiApi.getCompatColor(R.color.color_privacy_special))
                    .setPrivacyText(activity.getString(R.string.copy_right_title), activity.getString(R.string.copy_right_and),
                        activity.getString(R.string.copy_right_as_well_as_land), "", "").setPrivacyOffsetX(8)
                    .setPrivacyOffsetY(-1).build())

            // Registered before openLoginAuth, so the creation of the auth activity is caught in
            // shanYanActivityRef.
            OneKeyLoginManager.getInstance().setLoginActivityStatusListener(ShanYanActivityListener())
            // The page outcome goes to ShanyanAuthListener and OneKeyLoginCallback, which are both
            // given the same activity, title, default user id and nextIntent.
            OneKeyLoginManager.getInstance().openLoginAuth(false, ShanyanAuthListener(activity, pageTitle, defaultUserId, nextIntent), OneKeyLoginCallback(activity, pageTitle, defaultUserId, nextIntent))
        }

        /**
         * Inflates one overlay for the Shanyan page. It sets the title and logo, wires a 300 ms
         * debounced close button, embeds OtherLoginChannelView for the third-party channels, and
         * wires the switch-login and switch-bind actions. It then uses isOneKeyLogin to configure
         * the view as either the login page or the bind-phone page.
         */
        fun createShanYanCustomView(activity: Activity, pageTitle: String?, defaultUserId: String?, nextIntent: Intent?): LinearLayout {
            val binding = LayoutShanyanAuthBinding.inflate(LayoutInflater.from(activity), null, false)
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            binding.root.layoutParams = layoutParams

            val loginPageTitle = if (pageTitle.isNullOrEmpty()) "" else pageTitle
            binding.tvTitle.text = loginPageTitle

            // The logo resource id comes from a preference with a default of 0.
            // setImageResource(0) leaves the ImageView with no drawable.
            val logoResId: Int by PreferenceDelegate("0024", 0)
            binding.includeLogo?.ivLogo?.setImageResource(logoResId); binding.includeLogo?.ivLogo?.setVisible(true)
            binding.ivClose.setImageResource(R.drawable.account_ic_title_close)
            binding.ivClose.setOnDebounceClickListener(300L, ShanYanCloseClickAction(nextIntent, activity, binding, pageTitle))

            val loginView = OtherLoginChannelView(false, activity, pageTitle, defaultUserId, nextIntent, null, null, true, AccountLoginViewCallback.INSTANCE)
            binding.flContainer.addView(loginView)
            // The cast relies on flContainer having given the child FrameLayout params during
            // addView; any other params type throws ClassCastException.
            val params = loginView.layoutParams as FrameLayout.LayoutParams
            params.width = FrameLayout.LayoutParams.MATCH_PARENT
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT
            loginView.layoutParams = params

            binding.tvSwitchMobileLogin.setOnDebounceClickListener(300L, SwitchMobileLoginClickAction(activity, pageTitle, defaultUserId, nextIntent))
            binding.tvSwitchMobileBind.setOnDebounceClickListener(300L, SwitchMobileBindClickAction(activity, pageTitle, nextIntent))

            // Hides the privacy row inside the embedded channel view, so only the SDK page's own
            // agreement text is shown.
            loginView.findViewById<LinearLayout>(R.id.ll_welderex_privacy)?.setVisible(false)
            if (activity.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                val paddingHorizontal = 8
                binding.tvSwitchMobileLogin.setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
            }

            // Bind mode hides the third-party channels, shows the bind switch and a back icon, and
            // replaces the title set earlier. Login mode shows the channels and keeps the caller's
            // title, or an empty title when it is null or empty.
            if (!isOneKeyLogin) {
                binding.flContainer.setVisible(false)
                binding.tvSwitchMobileBind.setVisible(true)
                binding.tvTitle.text = activity.getString(R.string.account_bind_phone)
                binding.ivClose.setImageResource(R.drawable.ic_account_back)
            } else {
                binding.flContainer.setVisible(true)
                binding.tvSwitchMobileBind.setVisible(false)
                binding.tvTitle.text = if (pageTitle.isNullOrEmpty()) "" else pageTitle
                binding.ivClose.setImageResource(R.drawable.account_ic_title_close)
            }

            return binding.root
        }

        /**
         * Handles the QQ authorization reply. onComplete expects a JSONObject and throws
         * ClassCastException for any other non-null type. An empty openid shows a snackbar, and
         * also closes the screen when it is a WelderexOtherLoginActivity. Otherwise the openid and
         * access token are written into the SDK token, and the simple user-info request is sent
         * asynchronously. Its result goes to QqUserInfoListener.
         */
        class QqLoginListener(private val context: AppBaseActivity, private val tencent: TencentClient) : QqUiListener {
            override fun onWarning() { WelderexLogApi.nLog("signInWithQQ login onWarning() state=-19") }
            override fun onComplete(o: Any?) {
                // The success toast appears before the openid check, so it is shown even when the
                // method then reports failure.
                WelderexAppUiApi.showToast(R.string.qq_auth_success)
                if (o != null) {
                    val json = o as JSONObject
                    val openId = json.optString("openid")
                    val accessToken = json.optString("access_token")
                    val expires = json.optString("expires_in")
                    if (openId.isNullOrEmpty()) {
                        WelderexAppUiApi.showSnackbar(context.window, R.string.qq_auth_failed)
                        if (context is WelderexOtherLoginActivity) { context.finish() }
                        return
                    }
                    QqSdkLog.info("openSDK_LOG.Tencent", "setOpenId() --start")
                    TencentClient.logApiCall("setOpenId")
                    val globalContext = QqGlobal.context
                    val auth = tencent.auth
                    QqSdkLog.info("openSDK_LOG.QQAuth", "setOpenId() --start")
                    val token = auth.token
                    token.setOpenId(openId)
                    // QqSessionStore.save is called after the openid is set and before the access
                    // token is stored.
                    QqSessionStore.save(globalContext, token)
                    QqSdkLog.info("openSDK_LOG.QQAuth", "setOpenId() --end")
                    QqSdkLog.info("openSDK_LOG.Tencent", "setOpenId() --end")
                    QqSdkLog.info("openSDK_LOG.Tencent", "setAccessToken(), expiresIn = $expires")
                    TencentClient.logApiCall("setAccessToken")
                    QqSdkLog.info("openSDK_LOG.QQAuth", "setAccessToken(), validTimeInSecond = $expires")
                    // expires_in is passed as the string read from the JSON. optString returns an
                    // empty string when the key is missing.
                    auth.token.setAccessToken(accessToken, expires)
                    QqSdkLog.info("openSDK_LOG.Tencent", "getQQToken()")
                    TencentClient.logApiCall("getQQToken")
                    if (auth.token == null) {
                        otherLoginCallback?.invoke(openId, null, null, null)
                        return
                    }
                    QqSdkLog.info("openSDK_LOG.Tencent", "getQQToken()")
                    TencentClient.logApiCall("getQQToken")
                    val qqToken = auth.token
                    val userInfoApi: QqBaseApi = QqUserInfoApi(qqToken)
                    val params = userInfoApi.buildParams()
                    val requestListener = QqBaseApi.ListenerWrapper(QqUserInfoListener(openId))
                    // Calls the QQ user/get_simple_userinfo endpoint with GET. The reply goes
                    // through ListenerWrapper to QqUserInfoListener for the same openid.
                    QqHttp.requestAsync(qqToken, QqGlobal.context, "user/get_simple_userinfo", params, "GET", requestListener)
                }
            }
            /**
             * Shows a failure toast. When the host is a WelderexOtherLoginActivity, it also
             * finishes it. This mirrors onCancel, which finishes the screen without a toast.
             */
            override fun onError(e: QqUiError?) {
                WelderexLogApi.eLog("signInWithQQ login onError errorMessage=${e!!.errorMessage}")
                WelderexAppUiApi.showToast(R.string.qq_auth_failed)
                if (context is WelderexOtherLoginActivity) { context.finish() }
            }
            override fun onCancel() { WelderexLogApi.nLog("signInWithQQ login onCancel()")
                if (context is WelderexOtherLoginActivity) { context.finish() }
            }

            /**
             * Reports the account id every time. When the response is a JSONObject, it also passes
             * the nickname and the figureurl_qq_2 avatar URL. optString turns a missing key into
             * an empty string rather than null. Errors and cancellation still call
             * otherLoginCallback with only the id.
             */
            class QqUserInfoListener(private val accountId: String) : QqUiListener {
                override fun onWarning() { WelderexLogApi.nLog("signInWithQQ login onWarning() state=-19") }
                override fun onComplete(o: Any?) {
                    WelderexLogApi.nLog("signInWithQQ getUserInfo onComplete()：$o")
                    val accountId = accountId
                    if (o != null) {
                        val json = o as JSONObject
                        val nickname = json.optString("nickname") // 用户自己设置的昵称
                        val avatarLarge = json.optString("figureurl_qq_2")
                        otherLoginCallback?.invoke(accountId, null, avatarLarge, nickname)
                    } else {
                        otherLoginCallback?.invoke(accountId, null, null, null)
                    }
                }
                override fun onError(e: QqUiError?) {
                    WelderexLogApi.eLog("signInWithQQ getUserInfo onError errorMessage=${e!!.errorMessage}")
                    otherLoginCallback?.invoke(accountId, null, null, null)
                }
                override fun onCancel() { WelderexLogApi.nLog("signInWithQQ getUserInfo onCancel()")
                    otherLoginCallback?.invoke(accountId, null, null, null)
                }
            }
        }

        /**
         * Keeps shanYanActivityRef pointing at the SDK's auth activity while it exists. Creation
         * replaces any earlier reference, and destruction clears it and sets it to null.
         */
        class ShanYanActivityListener : LoginActivityStatusListener {
            override fun onActivityCreated(activity: Activity?) {
                WelderexLogApi.debug(tag, "shanyan onActivityCreated() activity=${activity?.javaClass?.simpleName}")
                shanYanActivityRef?.clear()
                if (activity != null)
                    shanYanActivityRef = SoftReference(activity)
            }

            override fun onActivityDestroyed(activity: Activity?) {
                WelderexLogApi.debug(tag, "shanyan onActivityDestroyed() activity=${activity?.javaClass?.simpleName}")
                shanYanActivityRef?.clear()
                shanYanActivityRef = null
            }
        }
    }
}
