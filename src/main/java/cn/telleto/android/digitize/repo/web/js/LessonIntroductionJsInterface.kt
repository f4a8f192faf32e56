/*
 * Bridges an H5 lesson introduction page and native code. The page calls the @JavascriptInterface
 * methods with JSON strings, which are logged and parsed. requestActivateInfo answers by calling
 * the page's onRequestActivateInfo through callJsMethod. Parse failures are caught and logged, so
 * no exception reaches JavaScript.
 */
package cn.telleto.android.digitize.repo.web.js

import android.webkit.JavascriptInterface
import cn.telleto.android.digitize.module.base.BaseActivity
import com.welderex.log.api.WelderexLogApi
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 课程介绍 JsInterface
 * */
class LessonIntroductionJsInterface(context: BaseActivity?) : BaseJsInterface(context) {

    companion object {
        private val TAG by lazy { LessonIntroductionJsInterface::class.java.simpleName }
        const val HTML = "_html"
    }

    var onWebLoadingListener: OnWebJsLoadingListener? = null

    interface OnWebJsLoadingListener {
        /**
         * 加载状态回调
         *
         * @param isLoadAuthSuccess true--web内容加载成功，false--内容加载失败
         * */
        fun onLoad(isLoadAuthSuccess: Boolean)

        /**
         * 资源触摸回调
         * */
        fun onTouch()
    }

    /**
     * 解析 h5 传入的 grant 字段
     * */
    @JavascriptInterface
    fun adviseProductGrant(cdata: String?) {
        WelderexLogApi.error(TAG,"adviseProductGrant: $cdata")

        // The parsing runs in the activity's coroutine scope. When the activity reference is null,
        // the call does nothing.
        context?.launch {
            try {
                // A null or malformed cdata, or a missing "grant" key, throws here, and the catch
                // below only logs it.
                val jsonObject = JSONObject(cdata)
                jsonObject.getString("grant")
            } catch (ex: Exception) {
                WelderexLogApi.exception(TAG, ex)
            }
        }
    }

    @JavascriptInterface
    fun chooseProduct(data: String) {
        WelderexLogApi.error(TAG,"chooseProduct: $data")
    }

    override fun release() {
        webView?.release()
    }

    @JavascriptInterface
    fun requestActivateInfo(cdata: String?) {
        WelderexLogApi.error(TAG, "requestActivateInfo: $cdata")

        try {
            val obj = JSONObject(cdata)
            val activate = JSONObject()
            // getJSONArray throws when "grantList" is missing, which skips the reply, so the page
            // gets no onRequestActivateInfo call.
            val grantList = obj.getJSONArray("grantList")

            grantList?.length()

            //请求激活信息
            val bundle = JSONObject()
            // The page receives {"activate": {...}} as the argument of onRequestActivateInfo.
            bundle.put("activate", activate)
            callJsMethod("onRequestActivateInfo", bundle)
        } catch (ex: Exception) {
            WelderexLogApi.exception(TAG, ex)
        }
    }
}
