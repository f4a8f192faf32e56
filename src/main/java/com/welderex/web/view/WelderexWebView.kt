package com.welderex.web.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.welderex.web.listener.OnWelderexWebLoadListener
import org.json.JSONObject
import welderex.app.WelderexWebViewClient

/**
 * The app's web view: JavaScript on, [jsInterface] reachable from the page as `window.android`,
 * page events, progress, zoom, scroll and resource requests handed to [listener] (through
 * WelderexWebViewClient, which serves the listener's streams), and JavaScript functions of the
 * page called with [callJsMethod].
 */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor", "JavascriptInterface")
class WelderexWebView(
    context: Context,
    jsInterface: Any,
    private val listener: OnWelderexWebLoadListener?,
) : WebView(context) {
    private val client = WelderexWebViewClient(listener)

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        addJavascriptInterface(jsInterface, JS_NAME)
        webViewClient = client
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                listener?.onProgressChanged(newProgress)
            }
        }
    }

    /** Loads [url]; a failed request later loads this url again. */
    override fun loadUrl(url: String) {
        client.reloadUrl = url
        super.loadUrl(url)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        listener?.onScrollChanged(l, t, oldl, oldt)
    }

    /** Calls the page's function [method], with [params] as its argument when given. */
    @JvmOverloads
    fun callJsMethod(method: String?, params: JSONObject? = null) {
        if (method.isNullOrEmpty()) return
        val script = "javascript:$method(${params?.toString() ?: ""})"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null)
        } else {
            post { evaluateJavascript(script, null) }
        }
    }

    /** Stops the web view and frees it: taken out of its parent, its clients dropped, destroyed. */
    fun release() {
        stopLoading()
        (parent as? ViewGroup)?.removeView(this)
        removeJavascriptInterface(JS_NAME)
        webChromeClient = null
        removeAllViews()
        destroy()
    }

    companion object {
        private const val JS_NAME = "android"
    }
}
