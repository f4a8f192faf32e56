package cn.telleto.android.digitize.repo.web.js

import android.webkit.JavascriptInterface
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.widgets.dialog.DialogVoiceRecoder
import com.welderex.log.api.WelderexLogApi
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import welderex.app.PreferenceDelegate
import welderex.hub.CollectionRepository

/**
 * Script interface of the word entry page (index.html served by the page's screen): the screen
 * tells the page to redraw its stars, apply the settings, show the full-text search mask or the
 * search text and close its inner dialog; the page tells the screen whether it may scroll, when
 * its inner dialog opens or closes and when it wants another address loaded.
 */
class WordPageJsInterface(val viewModel: BaseViewModel?, context: BaseActivity?) : BaseJsInterface(context) {

    companion object {
        private val TAG by lazy(WordPageJsInterfaceTagProvider)
    }

    /** Whether the page scrolls vertically or sideways (its own scrolling parts). */
    interface OnWebViewScrollVerticalEnableListener {
        fun canVerticalScroll(enabled: Boolean)

        fun onWebScrollX(scrollEnabled: Boolean)
    }

    /** The page's inner dialog was opened (true) or closed (false). */
    interface OnWebDialogShowListener {
        fun onWebDialogShow(show: Boolean)
    }

    /** The page asks for [url] to be loaded, at the given size. */
    interface OnWebUrlRelocateListener {
        fun onUrlRelocate(url: String, width: Int, height: Int)
    }

    var onWebViewScrollEnableListener: OnWebViewScrollVerticalEnableListener? = null
    var onWebDialogShowListener: OnWebDialogShowListener? = null
    var onWebUrlRelocateListener: OnWebUrlRelocateListener? = null

    /** The recorder dialog shown while the user's pronunciation is recorded for scoring. */
    var voiceRecoderDialog: DialogVoiceRecoder? = null

    /**
     * Hands the page the data it shows: [data] is the entry's JSON (passed as it is) or plain
     * text (passed as {"data": text}).
     */
    fun onGetPageDataSuccess(data: String?) {
        val json = try {
            JSONObject(data ?: "")
        } catch (e: Exception) {
            JSONObject().put("data", data ?: "")
        }
        callJsMethod("onGetPageDataSuccess", json)
    }

    /** Tells the page whether [uwid] is in the user's collection, so its star is drawn again. */
    fun reloadCollectionStautes(uwid: String?) {
        if (uwid.isNullOrEmpty()) return
        val json = JSONObject()
        json.put("uwid", uwid)
        json.put("state", if (CollectionRepository.isWordInCollection(uwid)) "1" else "0")
        callJsMethod("reloadCollectionStatus", json)
    }

    /**
     * Hands the page the word-page settings after they changed: the entry's dictionary type and
     * the stored content switch ("053", 1 shows the content), font size, theme, whether a sound
     * plays twice ("056", 1 twice) and the sound's speed ("057").
     */
    fun settingDone(dictType: String?) {
        val showContent: Int by PreferenceDelegate("053", 1)
        val fontSize: Int by PreferenceDelegate("word_font_size_eng", 20)
        val theme: Int by PreferenceDelegate("043_02", 0)
        val playTwice: Int by PreferenceDelegate("056", 0)
        val speed: String by PreferenceDelegate("057", "1")
        val json = JSONObject()
        json.put("dtype", dictType ?: "")
        json.put("showContent", showContent)
        json.put("fontSize", fontSize)
        json.put("theme", theme)
        json.put("playTwice", playTwice)
        json.put("speed", speed)
        callJsMethod("settingDone", json)
    }

    /** Shows the page's full-text search mask. */
    fun brigeShowMask() {
        callJsMethod("brigeShowMask", JSONObject())
    }

    /** Shows or hides the search text inside the page. */
    fun toggleSearchText() {
        callJsMethod("toggleSearchText", JSONObject())
    }

    /** Closes the dialog the page has open inside itself. */
    fun hideWebInsideDialog() {
        callJsMethod("hideWebInsideDialog", JSONObject())
    }

    /** Hands the discrimination page its entry ([data], the ".bianxi" JSON text). */
    fun setBianxiData(data: String?) {
        callJsMethod("setBianxiData", toJson(data))
    }

    private fun toJson(data: String?): JSONObject =
        data?.let { runCatching { JSONObject(it) }.getOrNull() } ?: JSONObject()

    /** @param cdata {"enable":"1"|"0","direction":"y"|"x"} */
    @JavascriptInterface
    fun scrollEnable(cdata: String?) {
        if (cdata.isNullOrEmpty()) return
        try {
            val json = JSONObject(cdata)
            val enabled = json.optString("enable") == "1"
            val listener = onWebViewScrollEnableListener ?: return
            context?.launch {
                if (json.optString("direction") == "x") listener.onWebScrollX(enabled) else listener.canVerticalScroll(enabled)
            }
        } catch (e: JSONException) {
            WelderexLogApi.exception(TAG, e)
        }
    }

    /** @param cdata {"show":"1"|"0"} */
    @JavascriptInterface
    fun webDialogShow(cdata: String?) {
        if (cdata.isNullOrEmpty()) return
        try {
            val show = JSONObject(cdata).optString("show") == "1"
            val listener = onWebDialogShowListener ?: return
            context?.launch { listener.onWebDialogShow(show) }
        } catch (e: JSONException) {
            WelderexLogApi.exception(TAG, e)
        }
    }

    /** @param cdata {"url":"…","width":n,"height":n} */
    @JavascriptInterface
    fun relocateUrl(cdata: String?) {
        if (cdata.isNullOrEmpty()) return
        try {
            val json = JSONObject(cdata)
            val url = json.optString("url")
            if (url.isEmpty()) return
            onWebUrlRelocateListener?.onUrlRelocate(url, json.optInt("width"), json.optInt("height"))
        } catch (e: JSONException) {
            WelderexLogApi.exception(TAG, e)
        }
    }

    /** @param cdata {"uwid":"…","key":"…"}: the stroke-order animation of the characters of key */
    @JavascriptInterface
    fun showBihuaDialog(cdata: String?) = onPageCall(cdata) {
        ShowBihuaDialogCoroutine(context, it.optString("uwid"), it.optString("key")).run()
    }

    /** @param cdata {"uwid":"…","key":"…"}: the word popup of a word tapped in the page */
    @JavascriptInterface
    fun showDialog(cdata: String?) = onPageCall(cdata) {
        ShowDialogCoroutine(this, it.optString("uwid"), it.optString("key")).run()
    }

    /** @param cdata {"uwid":"…","contentId":"…"}: the share sheet of the entry */
    @JavascriptInterface
    fun showShareDialog(cdata: String?) = onPageCall(cdata) {
        ShowShareDialogCoroutine(this, it.optString("contentId"), viewModel?.getDictWordByUwid(it.optString("uwid"))).run()
    }

    /** @param cdata {"uwid":"…"}: the page asks for the stars of the entry's example sentences */
    @JavascriptInterface
    fun updateStarStatus(cdata: String?) = onPageCall(cdata) {
        UpdateStarStatusCoroutine(it.optString("uwid"), this).run()
    }

    /** @param cdata {"message","errCode","type","uwid","extArgu":{…}}: a sound of the page could not be had */
    @JavascriptInterface
    fun requestAudioUrlFailed(cdata: String?) = onPageCall(cdata) {
        RequestAudioUrlFailedCoroutine(it.optString("message"), it.optString("errCode"), it.optString("type"),
            it.optString("uwid"), it.optJSONObject("extArgu") ?: JSONObject(), this).run()
    }

    /**
     * @param cdata {"uwid":"…","successCallback":"…"}: the user's pronunciation of the entry is
     * recorded and scored; the page's successCallback gets {score, uwid}
     */
    @JavascriptInterface
    fun requestRecordPermission(cdata: String?) = onPageCall(cdata) {
        RequestRecordPermissionCoroutine(this, it.optString("uwid"), it.optString("successCallback")).run()
    }

    /** Runs a page call's work on the screen with the call's JSON; bad JSON is logged. */
    private fun onPageCall(cdata: String?, work: suspend (JSONObject) -> Unit) {
        if (cdata.isNullOrEmpty()) return
        try {
            val json = JSONObject(cdata)
            context?.launch { work(json) }
        } catch (e: JSONException) {
            WelderexLogApi.exception(TAG, e)
        }
    }

    override fun release() {
        webView?.release()
        super.release()
    }
}
