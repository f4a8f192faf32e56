package welderex.hub

import com.tencent.mm.opensdk.openapi.IWXAPI
import com.welderex.framework.api.WelderexAppEnvApi
import welderex.app.WxApiHolder

/**
 * The app's handles on the social SDKs: WeChat's, made with the app's WeChat id, and QQ's, which
 * exists only where the QQ SDK is present (WelderexAppEnvApi.isSupportQQ).
 */
class SocialSdkManager private constructor() {

    val wechatApi: IWXAPI? by lazy { WxApiHolder.getWxApi() }

    val tencentApi: TencentClient? by lazy {
        if (WelderexAppEnvApi.isSupportQQ) TencentClient() else null
    }

    companion object {
        private val shared by lazy { SocialSdkManager() }

        fun getInstance(): SocialSdkManager = shared
    }
}

/**
 * Starts QQ sign-in on the UI thread (kind 0): QqLoginListener hears the outcome.
 */
class TencentLoginRunnable(
    private val kind: Int,
    private val tencent: TencentClient,
    private val activity: com.welderex.framework.base.AppBaseActivity
) : Runnable {
    override fun run() {
        val listener = LoginManager.LoginActions.QqLoginListener(activity, tencent)
        LoginManager.qqLoginListener = listener
        tencent.login(activity, "all", listener)
    }
}
