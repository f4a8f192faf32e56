/*
 * Connects the word search suggestion H5 page with native screens in both directions. Native code
 * pushes data into the page through callJsMethod (changeDictDtype, directSearchFirst,
 * updataSearchText). The page calls the @JavascriptInterface methods with JSON strings to open
 * word pages, report list touches, request the dictionary dialog or hand off a popup. Each
 * callback parses its input first. It then moves the work into the activity's coroutine scope
 * before starting activities or notifying the listeners held in the public fields.
 */
package cn.telleto.android.digitize.repo.web.js

import android.content.Intent
import android.text.TextUtils
import android.webkit.JavascriptInterface
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.module.dict.ui.WordPagesActivity
import cn.telleto.android.digitize.module.dict.ui.WordSearchActivity
import cn.telleto.android.digitize.module.fulu.ui.FuluContentWebActivity
import cn.telleto.android.digitize.module.set.ui.WebShowActivity
import cn.telleto.android.digitize.pojo.WordExtraInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.dialog.DialogBookDefault
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.log.api.WelderexLogApi
import welderex.app.FreeUseTimer
import welderex.app.PreferenceDelegate
import welderex.app.SuggestDictTypeListener
import welderex.app.UwidWhitelist
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 输入联想 - web 页部分 js
 */
class SuggestJsInterface(context: BaseActivity?, viewModel: BaseViewModel) : BaseJsInterface(context) {

    /**
     * 查词页面加载状态监听
     * */
    var onWebLoadingListener: OnWebJsLoadingListener? = null

    /**
     * 是否直接跳转词典详情
     * */
    var wordDetailJump:Boolean? = null

    /**
     * sug => java 跳转逻辑使用
     * */
    var onSuggestFindWordListener: OnSuggestFindWordListener? = null

    /**
     * sug => java 页面划词功能使用
     * */
    var onWebContentPopupListener: OnWebContentPopupListener? = null


    companion object {
        /**
         * 查词页html名称
         */
        const val INDEX_HTML = "index.html"

        private val TAG by lazy { SuggestJsInterface::class.java.simpleName }

        const val URI_SENTENCE = ""

    }

    interface OnWebJsLoadingListener {
        /**
         * 切换词典回调
         * */
        fun onFeedback(feedback: String)

        /**
         * 加载状态回调
         *
         * @param isLoadAuthSuccess true--web内容加载成功，false--内容加载失败
         */
        fun onLoad(isLoadAuthSuccess: Boolean)

        /**
         * 资源触摸回调
         */
        fun onTouch()


    }

    /**
     * 切换词典
     *
     * @param dictName 词典名称
     * @param dtype    词典 dtype
     * @param dictCon  词典内容
     */
    @Throws(JSONException::class)
    fun changeDictDtype(dictName: String, dtype: String, dictCon: JSONArray) {
        // The page's clickDict receives {"dictName", "dtype", "dictCon"}, with dictCon nested as
        // an array. A JSONException from put goes to the caller, as the @Throws declares.
        val json = JSONObject()
        json.put("dictName", dictName)
        json.put("dtype", dtype)
        json.put("dictCon", dictCon)
        callJsMethod("clickDict", json)
    }

    fun directSearchFirst(){
        // The empty object makes the page run directSearchFirst with no arguments.
        val json = JSONObject()
        callJsMethod("directSearchFirst", json)
    }

    /**
     * 联想词点击跳转
     *
     * @param cdata {"uwid":"xxxx","dtype":"xxxx",type:"xxxx"}
     */
    @JavascriptInterface
    fun findWordByUwid(cdata: String) {
        WelderexLogApi.error(TAG,"searchText cdata: $cdata")
        // An empty string returns silently. A non-JSON string fails in the JSONObject constructor
        // and is logged by the catch below.
        if (cdata.length == 0)
            return
        try {
            val dataJson = JSONObject(cdata)
            // optString returns an empty string for a missing key. A page message without "uwid"
            // therefore stops at the isEmpty check and opens nothing.
            val uwid = dataJson.optString("uwid")
            val autoUwid = dataJson.optString("autoUwid")
            var dtype = dataJson.optString("dtype")

            val type = dataJson.optString("type")
            dataJson.optJSONObject("extArgu")
            if (TextUtils.isEmpty(uwid)) {
                return
            }

            // Entries of type "bx" open FuluContentWebActivity, but only when allowed. A uwid in
            // UwidWhitelist is allowed directly. Any other uwid falls back to canFreeUse, and a
            // null baseViewModel counts as not allowed.
            if (type == "bx") {
                /* 跳转到单词辨析 */

                context?.launch {

                    //是否已购买或限免
                    var hasPurchase = uwid != null && UwidWhitelist.uwids.contains(uwid)
                    // For example, a uwid missing from the whitelist with no view model leaves
                    // hasPurchase false, and nothing is opened.
                    if (!hasPurchase) {
                        hasPurchase = baseViewModel?.canFreeUse(context, 114, "sw_gjgdhycd_10032") ?: false
                    }
                    if (hasPurchase) {
                        val intent = Intent(context, FuluContentWebActivity::class.java)
                        intent.putExtra("extra_word_uwid", uwid)

                        intent.putExtra(
                            "extra_page_title", context.getString(
                                R.string.word_bianxi_title
                            )
                        )
                        intent.putExtra("extra_word_auto_uwid", autoUwid)
                        context.startActivity(intent)
                        // The use is recorded only after the activity starts. It uses the same id
                        // and product code that were passed to canFreeUse.
                        FreeUseTimer.recorder.record(114, "sw_gjgdhycd_10032")
                    }
                }

            } else {
                context?.launch {
                    // A digits-only uwid such as "12345" opens WordPagesActivity with a
                    // WordExtraInfo that also carries autoUwid and dtype. Any other uwid is passed
                    // to WebShowActivity as extra_web_site, with autoUwid as the search key.
                    if (TextUtils.isDigitsOnly(uwid)) {
                        // uwid 为 数字 go 查词页
                        val intent = Intent(context, WordPagesActivity::class.java)
                        val word = WordExtraInfo(uwid)
                        word.auto_uwid = autoUwid
                        word.activeDtype = dtype
                        word.gtype = "10032"
                        intent.putExtra("extra_data", word)
                        context.startActivity(intent)
                    } else {
                        val intent = Intent(context, WebShowActivity::class.java)
                        intent.putExtra("extra_web_site", uwid)
                        intent.putExtra("extra_search_key", autoUwid)
                        context.startActivity(intent)
                    }
                }
            }
        } catch (e: JSONException) {
            WelderexLogApi.exception(TAG, e)
        }

    }

    /**
     * 搜索列表被操作时的回调
     *
     * @param cdata {"touched":"x"}，touched 为 "1" 时回调 onTouch
     */
    @JavascriptInterface
    fun onListTouched(cdata: String?) {
        // Null or empty input is ignored before anything is logged.
        if (cdata == null || cdata.length == 0)
            return
        WelderexLogApi.error(TAG, "onListTouched : $cdata")

        try {
            val data = JSONObject(cdata)
            val touched = data.optString("touched")
            // onTouch fires only when "touched" is exactly "1". Any other value, including a
            // missing key read as an empty string, does nothing.
            if (onWebLoadingListener != null) {
                context?.launch {
                    if (touched == "1") {
                        onWebLoadingListener!!.onTouch()
                    }
                }
            }
        } catch (e: JSONException) {
            WelderexLogApi.exception(TAG, e)
        }

    }

    override fun release() {
        webView?.release()
    }

    /**
     *
     * @param cdata {"type":"dialog","switch":"x"}
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun tellNative(cdata: String?) {
        WelderexLogApi.error(TAG, "tellNative cdata: $cdata")

        if (cdata == null || cdata.length == 0)
            return
        // Unlike the other callbacks, this one does not catch malformed JSON. The JSONException
        // propagates out of the call.
        val json = JSONObject(cdata)
        val type = json.optString("type")
        if (type == "dialog") {
            val switch = json.optString("switch")
            // Any non-empty "switch" value opens the dialog. The value itself is not compared.
            if (switch != null && switch.length != 0) {
                // The dialog is shown only when the host is a WordSearchActivity. Messages from
                // any other host are dropped.
                if (context is WordSearchActivity) {
                    context?.launch {
                        val activity = context as WordSearchActivity
                        val dialog = DialogBookDefault()
                        dialog.show(activity.supportFragmentManager, "DialogBookDefault")
                        // The listener is built from the same activity whose fragment manager
                        // shows the dialog. It is assigned just after show, inside the same
                        // launched block.
                        dialog.listener = SuggestDictTypeListener(
                            activity
                        )
                    }
                }
            }
        }
    }

    /**
     * 划词弹出（如笔画动画）
     *
     * @param cdata {"x","y","key","type","successCallback"}，交给 onWebContentPopupListener
     */
    @JavascriptInterface
    fun onPopupContentPanel(cdata: String?) {
        WelderexLogApi.error(TAG, "onPopupContentPanel cdata: $cdata")
        // The listener is read once before launching, so the coroutine uses that instance even if
        // the field changes later. A null listener ends the call.
        val listener = onWebContentPopupListener ?: return
        context?.launch {
            try {
                listener.onPopupContentPanel(cdata)
            } catch (e: JSONException) {
                WelderexLogApi.exception(TAG, e)
            }
        }
    }

    /**
     * 刷新搜索框文字
     */
    fun updataSearchText(text: String?, isVoice: Boolean = false) {
        // Null or empty text returns before any JSON is built or sent.
        if (text.isNullOrEmpty()) return

        WelderexLogApi.error(TAG, "updataSearchText : $text")
        try {
            val json = JSONObject()
            json.put("input", text)
            // "grade" is added only for a logged-in user whose grade is non-empty.
            if (WelderexAppAccountApi.isLogin()) {

                val usrInfo = WelderexAppAccountApi.getLoginUserInfo()
                val grade = usrInfo?.grade
                if (!grade.isNullOrEmpty()) {
                    json.put("grade", usrInfo?.grade)
                }
            }
            // 联想释义语言
            val briefInterpretation: Int by PreferenceDelegate("072", 1)
            // The stored preference maps 0 to "ecn", 1 to "cn" and anything else to "en". An unset
            // value uses the default 1 and gives "cn".
            val language = when (briefInterpretation){
                0 -> "ecn"
                1 -> "cn"
                else -> "en"
            }
            json.put("lang", language)
            // The page's requestSugg receives {"input", "lang"}, plus "grade" when it was added
            // above.
            callJsMethod("requestSugg", json)

            WelderexLogApi.error(TAG,"requestSugg() data: $json")

        } catch (e: JSONException) {
            WelderexLogApi.exception(TAG, e)
        }
    }

    /**
     * H5页面单词跳转和查词
     */
    interface OnSuggestFindWordListener {
        /**
         * 跳转到单词详情页
         */
        fun onWordPage(uwid: String, uwAutoId: String?)
    }

    /**
     * 网页划词响应
     */
    interface OnWebContentPopupListener {
        /**
         * @param txt 划词内容
         */
        @Throws(JSONException::class)
        fun onPopupContentPanel(txt: String?)
    }
}
