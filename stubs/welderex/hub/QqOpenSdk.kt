// Stand-in for Tencent's QQ open SDK (com.tencent.tauth: Tencent, IUiListener, UiError, Global,
// BaseApi, UserInfo, HttpUtils, ...), whose pieces the app holds renamed into this package. No
// package registry serves the SDK, and QQ is never installed here: nothing signs in with QQ.
// Only the members the app calls.
package welderex.hub

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.welderex.framework.base.AppBaseApplication

/** Told the outcome of a QQ call (IUiListener). */
interface QqUiListener {
    fun onWarning()
    fun onComplete(o: Any?)
    fun onError(e: QqUiError?)
    fun onCancel()
}

/** A QQ call's failure (UiError). */
class QqUiError(val errorCode: Int, val errorMessage: String?)

/** The QQ access token of a session (QQToken). */
class QqToken {
    var openId: String? = null
        private set
    var accessToken: String? = null
        private set

    fun setOpenId(id: String?) {
        openId = id
    }

    fun setAccessToken(token: String?, expiresIn: String?) {
        accessToken = token
    }
}

/** The session holder of a client (QQAuth). */
class QqAuth {
    val token = QqToken()
}

/** The QQ client (Tencent). */
class TencentClient {
    val auth = QqAuth()

    /** Opens QQ's sign-in page; QQ is not installed, so the listener hears an error. */
    fun login(activity: Activity, scope: String, listener: QqUiListener?): Int {
        listener?.onError(QqUiError(-1, "QQ is not installed"))
        return -1
    }

    companion object {
        fun logApiCall(name: String) {
            QqSdkLog.info("openSDK_LOG.Tencent", "api call $name")
        }

        /** Hands a QQ page's result to the listener; no QQ page is ever opened here. */
        fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, listener: QqUiListener?): Boolean = false
    }
}

/** The SDK's application context (Global). */
object QqGlobal {
    val context: Context get() = AppBaseApplication.application
}

/** Keeps a session on the device (SessionStore); nothing is kept here. */
object QqSessionStore {
    fun save(context: Context, token: QqToken): Boolean = false
}

/** The SDK's log (SLog). */
object QqSdkLog {
    fun info(tag: String, msg: String) {
        android.util.Log.i(tag, msg)
    }
}

/** Records which SDK calls were made (OpenSdkStatic). */
class QqApiRecorder {
    fun record(result: Boolean, api: String, extra: String) {
        QqSdkLog.info("openSDK_LOG.Recorder", "$api result=$result $extra")
    }

    companion object {
        private val instance = QqApiRecorder()
        fun getInstance(): QqApiRecorder = instance
    }
}

/** Whether the QQ app is installed (SystemUtils); it never is. */
object QqInstallChecker {
    fun isQqInstalled(context: Context): Boolean = false
}

/** A QQ open-API call (BaseApi). */
open class QqBaseApi(val token: QqToken) {
    fun buildParams(): Bundle = Bundle().apply {
        putString("openid", token.openId)
        putString("access_token", token.accessToken)
    }

    /** Hands a request's outcome to a QqUiListener. */
    class ListenerWrapper(val listener: QqUiListener)
}

/** The user-info call (UserInfo). */
class QqUserInfoApi(token: QqToken) : QqBaseApi(token)

/** The SDK's HTTP client (HttpUtils); no QQ server is reachable here. */
object QqHttp {
    fun requestAsync(token: QqToken, context: Context, path: String, params: Bundle, method: String, listener: QqBaseApi.ListenerWrapper) {
        listener.listener.onError(QqUiError(-1, "QQ open API not available"))
    }
}
