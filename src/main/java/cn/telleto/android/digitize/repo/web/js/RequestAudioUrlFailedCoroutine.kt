/*
 * Shows the failure message as a toast, then passes the error code, type, message, uwid and extra
 * arguments to the page's onRequestAudioUrlFailed JavaScript handler as one JSON object, with
 * extArgu nested inside it.
 */
package cn.telleto.android.digitize.repo.web.js

import com.welderex.framework.api.WelderexAppUiApi
import org.json.JSONObject

internal class RequestAudioUrlFailedCoroutine(val message:String,val errCode:String,val type:String,val uwid:String,val extArgu:JSONObject,val wpji:WordPageJsInterface) {
    suspend fun run() {
        WelderexAppUiApi.showToast(message)
        val resultJson =  JSONObject()
        resultJson.put("errCode", errCode)
        resultJson.put("type",type)
        resultJson.put("message",message)
        resultJson.put("uwid",uwid)
        resultJson.put("extArgu",extArgu)
        wpji.callJsMethod("onRequestAudioUrlFailed", resultJson)
    }
}
