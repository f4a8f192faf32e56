package cn.telleto.android.digitize.repo.web.js

import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.base.BaseViewModel
import com.welderex.web.view.WelderexWebView
import org.json.JSONObject

/**
 * Base of the script interfaces put into the app's web views (`window.android` in the page): the
 * screen hosting the page ([context], whose scope runs the work a page call starts), the web view
 * once it is attached, and the view model the interface reads its data from.
 */
open class BaseJsInterface(val context: BaseActivity?) {

    var webView: WelderexWebView? = null

    var baseViewModel: BaseViewModel? = null

    /** Calls the page's function [method] with [params]; nothing happens before a web view is set. */
    fun callJsMethod(method: String?, params: JSONObject?) {
        webView?.callJsMethod(method, params)
    }

    /** Frees what the interface holds; the web view itself belongs to its screen. */
    open fun release() {
        webView = null
    }
}
