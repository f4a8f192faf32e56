package cn.telleto.android.digitize.module.home.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import welderex.app.LessonResourceViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A lecture series (course "extra_data", series "extra_id") shown as its web page: the list page,
 * or the detail page ("extra_page" go_to_detail_page); "extra_html" is the page's path in the
 * course resources, which the lesson resource model serves under https://localhost/.
 */
class HomeModuleIdiomStoryWebActivity : AppCompatActivity() {

    private val viewModel by lazy { ViewModelProvider(this).get(LessonResourceViewModel::class.java) }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                val url = request?.url?.toString() ?: return null
                if (!url.startsWith("https://localhost/")) return super.shouldInterceptRequest(view, request)
                val mime = when {
                    url.contains(".html") -> "text/html"
                    url.contains(".js") -> "application/javascript"
                    url.contains(".css") -> "text/css"
                    url.contains(".png") -> "image/png"
                    url.contains(".jpg") -> "image/jpeg"
                    else -> "application/octet-stream"
                }
                return WebResourceResponse(mime, "utf-8", viewModel.handleLessonUrlRequest(url, null))
            }
        }
        val dtype = intent.getStringExtra("extra_data")
        val id = intent.getStringExtra("extra_id")
        val page = intent.getStringExtra("extra_html")
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.initLessonData(dtype, id)
            withContext(Dispatchers.Main) {
                if (!page.isNullOrEmpty()) webView.loadUrl("https://localhost/$page")
            }
        }
    }
}
