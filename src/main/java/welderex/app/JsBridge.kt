/*
 * Gives a WebView page four JavaScript-callable methods: login reports or starts a sign-in,
 * feedback opens the feedback screen, getCode opens a QR scanner behind a camera permission check,
 * and clockin opens an exam overview for the check-in camp textbook. Callers pass JSON whose
 * successCallback names the function to answer; when a sign-in or scan has to happen first, that
 * name is kept in loginCallback or getCodeCallback.
 */
package welderex.app

import android.Manifest
import android.content.Intent
import android.webkit.JavascriptInterface
import cn.telleto.android.digitize.module.exam.vm.ExamIndexViewModel
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppLearningApi
import com.welderex.framework.api.WelderexAppPermissionApi
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.base.AppDispatcherActivity
import com.welderex.log.api.WelderexLogApi
import org.json.JSONObject

internal class JsBridge(activity: AppDispatcherActivity?) : JsBridgeBase(activity) {

    /**
     * Empty until a login is started while signed out; then it holds that call's successCallback
     * name.
     */
    var loginCallback: String? = ""

    var getCodeCallback: String? = null

    @JavascriptInterface
    fun login(cdata: String) {
        WelderexLogApi.dLog("$TAG->login() cdata=$cdata")
        try {
            // optString gives an empty string when successCallback is absent; malformed cdata
            // throws JSONException and is only logged.
            val callback = JSONObject(cdata).optString("successCallback")
            if (WelderexAppAccountApi.isLogin()) {
                val data = JSONObject()
                data.put("isLogin", "1")
                callJsMethod(callback, data)
            } else {
                AppBaseApplication.application.startLogin(activity)
                // The callback is answered once the login has finished
                loginCallback = callback
            }
        } catch (e: Throwable) {
            WelderexLogApi.exception(TAG, e)
        }
    }

    @JavascriptInterface
    fun feedback(cdata: String?) {
        WelderexLogApi.error(TAG, "feedback() cdata=$cdata")
        // With a null activity the call does nothing.
        with(activity) {
            if (this != null) {
                try {
                    val it = Intent()
                    it.setPackage(packageName)
                    val ACTION_SHOW_FEEDBACK_INPUT: String = "action.dict.feedback.input"
                    it.setAction(ACTION_SHOW_FEEDBACK_INPUT)
                    startActivity(it)
                } catch (e: Throwable) {
                    WelderexLogApi.exception(TAG, e)
                }
            }
        }
    }

    @JavascriptInterface
    fun getCode(cdata: String) {
        WelderexLogApi.dLog("$TAG->getCode() cdata=$cdata")
        try {
            // Stored before the permission check, so the name is kept even if the scanner never
            // opens.
            getCodeCallback = JSONObject(cdata).optString("successCallback")
            with(activity) {
                if (this != null) {
                    // The scanner is opened from the lambda given to the permission helper with
                    // CAMERA, not directly here.
                    WelderexAppPermissionApi.doSomethingWithCheckPermissionInActivity(
                        this, Manifest.permission.CAMERA, 1004, {
                            val it = Intent()
                            it.setPackage(packageName)
                            val ACTION_SCAN_QR: String = "action.dict.qrcode.scanning"
                            it.setAction(ACTION_SCAN_QR)
                            // Launched for a result, so the scan outcome returns to the activity
                            // under request code 1002.
                            startActivityForResult(
                                it,
                                1002
                            )
                        },
                        null)
                }
            }
        } catch (e: Throwable) {
            WelderexLogApi.error(TAG, "getCode: onFailure $e")
        }
    }
    @JavascriptInterface
    fun clockin(cdata: String?) {
        try {
            // optString yields an empty string for a missing list_id, and a null registration
            // object gives null; both make clockin do nothing.
            val textbookId =
                WelderexAppLearningApi.checkInCampRegisterInfo?.optString("list_id")
            WelderexLogApi.error(TAG, "clockin() cdata=$cdata textbookId=$textbookId")
            if (!textbookId.isNullOrEmpty()) {
                // When the camp's new words are already learned, only a log line is written and no
                // screen opens.
                if (ExamIndexViewModel.isCheckinCampNewWordsLearned()) {
                    WelderexLogApi.uLog("[bdc] clockin() isCheckinCampNewWordsLearned=true")
                } else {
                    with(activity) {
                        val INTENT_BDC_EXAM_OVERVIEW = "action.dict.bdc.exam.overview"
                        val EXTRA_TEXT_BOOK_ID = "extra_textbook_id"
                        if (this != null) {
                            val it = Intent()
                            it.setPackage(packageName)
                            it.setAction(INTENT_BDC_EXAM_OVERVIEW)
                            it.putExtra(EXTRA_TEXT_BOOK_ID, textbookId)
                            startActivity(it)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            WelderexLogApi.exception(TAG, e)
        }
    }
}
