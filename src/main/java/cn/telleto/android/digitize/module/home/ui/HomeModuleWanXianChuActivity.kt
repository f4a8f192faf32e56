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
import com.google.gson.Gson
import welderex.app.LessonResourceViewModel
import welderex.app.ModuleInfoStore.ModuleInfoQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The page of a course under the 5017/5018 modules ("extra_dtype", "extra_id"): the course's
 * list page from its module info, served from the course resources under https://localhost/.
 */
class HomeModuleWanXianChuActivity : AppCompatActivity() {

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
                val mime = if (url.contains(".html")) "text/html" else "application/octet-stream"
                return WebResourceResponse(mime, "utf-8", viewModel.handleLessonUrlRequest(url, null))
            }
        }
        val dtype = intent.getStringExtra("extra_dtype")
        val id = intent.getStringExtra("extra_id")
        lifecycleScope.launch(Dispatchers.IO) {
            val info = ModuleInfoQuery.getIntroInfo(dtype, Gson())
            viewModel.initLessonData(dtype, id)
            val page = info?.list_path
            withContext(Dispatchers.Main) {
                title = info?.title
                if (!page.isNullOrEmpty()) webView.loadUrl("https://localhost/$page")
            }
        }
    }
}
