package cn.telleto.android.digitize.module.set.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the web page "extra_web_site" (for a suggestion that is an address rather than an entry;
 * "extra_search_key" is the word it was suggested for, shown as the title).
 */
class WebShowActivity : AppCompatActivity() {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        intent.getStringExtra("extra_search_key")?.let { title = it }
        val site = intent.getStringExtra("extra_web_site")
        if (!site.isNullOrEmpty()) webView.loadUrl(site)
    }
}
