/*
 * Exposes native actions to JavaScript in a WelderexWebView. Pages call its @JavascriptInterface
 * methods, mostly with JSON strings, to log, show dialogs and toasts, close the screen or go back,
 * and report stroke-play events. These calls arrive on a WebView background thread, so methods
 * that touch the UI post runnables to the activity's UI thread. Permission and SVG requests are
 * forwarded to the optional listener fields.
 */
package welderex.app

import android.text.TextUtils
import android.webkit.JavascriptInterface

import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.repo.web.js.WordPageJsInterface

import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.log.api.WelderexLogApi
import com.welderex.web.js.WelderexBaseInterface
import com.welderex.web.view.WelderexWebView

import org.json.JSONException
import org.json.JSONObject

class WebAppJsBridge(val activity: BaseActivity?) : WelderexBaseInterface() {
    /**
     * requestPermission calls are dropped while this is null.
     */
    var strokePlayListener: WordPageJsInterface.OnStrokePlayListener? = null
    var webView: WelderexWebView? = null
    /**
     * getSvg forwards nothing while this is null.
     */
    var svgCallback: SvgDataListener? = null

    @JavascriptInterface
    fun nativeDialog(data: String) {
        WelderexLogApi.error("bc3", "nativeDialog")
        // A null activity makes !! throw; the catch logs the exception and the data.
        try {
            activity!!.runOnUiThread(NativeDialogRunnable(0, this, data))
        } catch (e: Exception) {
            WelderexLogApi.exception("bc3", e)
            WelderexLogApi.error("bc3", "${data}is not an json object")
        }
    }

    @JavascriptInterface
    fun nativeLog(log: String?) {
        try {
            WelderexLogApi.error("bc3", log)
        } catch (e: Exception) {
            WelderexLogApi.exception("bc3", e)
        }
    }

    /**
     * Expects a JSON object with type and log. Type "error" uses eLog, "debug" uses dLog, and any
     * other type uses uLog; for example, {"type":"info","log":"x"} logs x through uLog.
     */
    @JavascriptInterface
    fun commitLogs(data: String?) {
        if (TextUtils.isEmpty(data)) {
            return
        }
        try {
            JSONObject(data).apply {
                // This return leaves commitLogs itself because apply is inline. The later
                // return@apply ends only the lambda, which here is also the end of the method.
                if (isNull("type") || isNull("log")) {
                    return
                } else {
                    val type = optString("type")
                    val log = optString("log")
                    if (TextUtils.isEmpty(type) || TextUtils.isEmpty(log)) {
                        return@apply
                    }

                    when (type) {
                        "error" -> WelderexLogApi.eLog(log)
                        "debug" -> WelderexLogApi.dLog(log)
                        else -> WelderexLogApi.uLog(log)
                    }
                }
            }
        } catch (e: JSONException) {
            // Malformed JSON is printed and otherwise ignored.
            e.printStackTrace()
        }
    }

    /**
     * Logs the log field under tag bc3; empty input, or a missing or empty log field, does
     * nothing.
     */
    @JavascriptInterface
    fun showLog(data: String?) {
        if (TextUtils.isEmpty(data)) {
            return
        }

        try {
            JSONObject(data).apply {
                if (isNull("log")) {
                    return
                } else {
                    val logInfo = optString("log")
                    if (TextUtils.isEmpty(logInfo)) {
                        return@apply
                    }
                    WelderexLogApi.error("bc3", logInfo)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun showToast(data: String?) {
        // Null or non-JSON data throws inside the try and is only printed.
        try {
            val json = JSONObject(data)
            // A missing message field gives an empty string, which is still shown.
            val message = json.optString("message")
            activity!!.showToast(message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun closeCurrentActivity() {
        activity?.finish()
    }

    @JavascriptInterface
    fun popBsAnimatePanel() {
        activity!!.runOnUiThread(ActivityRunnable2(this, 2))
    }

    @JavascriptInterface
    fun onPressBack() {
        activity?.onBackPressed()
    }

    @JavascriptInterface
    fun getAppVersion(): String {
        WelderexLogApi.error("bc3", "getAppVersion()")
        return WelderexAppEnvApi.getVersion()
    }

    /**
     * Each stroke-play event passes its data and a leading number unchanged to a runnable on the
     * UI thread.
     */
    @JavascriptInterface
    fun stepPlayCompleted(data: String?) {
        activity!!.runOnUiThread(ActivityRunnable(1, this, data))
    }

    @JavascriptInterface
    fun animateCompleted(data: String?) {
        activity!!.runOnUiThread(ActivityRunnable3(2, this, data))
    }

    @JavascriptInterface
    fun stepPlayStart(data: String?) {
        activity!!.runOnUiThread(ActivityRunnable5(2, this, data))
    }

    @JavascriptInterface
    fun shareBishun() {
        activity!!.runOnUiThread(ActivityRunnable6(this, 3))

    }

    @JavascriptInterface
    fun gobackLastStepCompleted(data: String?) {
        activity!!.runOnUiThread(ActivityRunnable4(0, this, data))
    }

    @JavascriptInterface
    fun requestPermission(data: String?) {
        strokePlayListener?.run { this.requestPermission(data) }
    }

    @JavascriptInterface
    fun getSvg(cdata: String?) {
        WelderexLogApi.error("bc3", "getSvg cdata: $cdata")
        // Expects {"data":{"key":...},"successCallback":...}. Empty input, a missing data field or
        // an empty key stops the call before the listener.
        if (cdata.isNullOrEmpty()) {
            return
        }
        // Non-JSON cdata throws JSONException here, and this method does not catch it.
        val jsonObject = JSONObject(cdata)
        if (!jsonObject.has("data")) { //判断data字段是否存在
            return
        }
        val data = jsonObject.optJSONObject("data")
        val key = data.optString("key")
        // A missing successCallback becomes an empty string that is still passed on.
        val successCallback = jsonObject.optString("successCallback")
        if (!key.isNullOrEmpty()) {
            svgCallback?.run {
                onSvgData(key, successCallback)
            }
        }
    }

    /**
     * Receives the SVG key and the page's callback name from getSvg.
     */
    interface SvgDataListener {
        fun onSvgData(key: String, callback: String)
    }
}
