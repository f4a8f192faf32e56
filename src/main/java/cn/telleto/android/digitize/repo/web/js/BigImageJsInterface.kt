package cn.telleto.android.digitize.repo.web.js

import cn.telleto.android.digitize.module.base.BaseActivity
import com.welderex.web.view.WelderexWebView

/**
 * Script interface of the product-detail web page, kept by [activity]; it knows the web view it
 * is attached to once [setWebView] is called.
 */
class BigImageJsInterface(val activity: BaseActivity?) {

    private var webView: WelderexWebView? = null

    fun setWebView(webView: WelderexWebView?) {
        this.webView = webView
    }
}
