package cn.telleto.android.digitize.module.home.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.telleto.android.digitize.repo.web.js.LessonIntroductionJsInterface
import com.welderex.web.listener.OnWelderexWebLoadListener
import com.welderex.web.view.WelderexWebView
import welderex.app.LessonResourceViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.InputStream

/**
 * A lecture series (course "extra_data", series "extra_id") shown as its web page: the list page,
 * or the detail page ("extra_page" go_to_detail_page); "extra_html" is the page's path in the
 * course resources, which the lesson resource model serves under https://localhost/. The page
 * reaches the app through the lesson introduction bridge.
 */
open class HomeModuleIdiomStoryWebActivity : AppCompatActivity(), OnWelderexWebLoadListener {

    val viewModel by lazy { ViewModelProvider(this).get(LessonResourceViewModel::class.java) }

    val jsInterface by lazy { LessonIntroductionJsInterface(null) }

    lateinit var webView: WelderexWebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WelderexWebView(this, jsInterface, this)
        jsInterface.webView = webView
        setContentView(webView)
        lifecycleScope.launch(Dispatchers.IO) {
            val page = loadPagePath()
            withContext(Dispatchers.Main) {
                if (!page.isNullOrEmpty()) webView.loadUrl("https://localhost/$page")
            }
        }
    }

    /** Prepares the course's resources and gives the path of the page to show (off the main thread). */
    open fun loadPagePath(): String? {
        viewModel.initLessonData(intent.getStringExtra("extra_data"), intent.getStringExtra("extra_id"))
        return intent.getStringExtra("extra_html")
    }

    override fun onRequest(url: String?): InputStream? =
        if (url != null && url.startsWith("https://localhost/")) viewModel.handleLessonUrlRequest(url, null) else null

    override fun onPageStarted(url: String?) {}

    override fun onPageFinished(url: String?) {}

    override fun onProgressChanged(newProgress: Int) {}

    override fun onScaleChanged(oldScale: Float, newScale: Float) {}

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {}

    override fun onDestroy() {
        jsInterface.release()
        super.onDestroy()
    }
}
