/*
 * Shows appendix HTML pages in a WelderexWebView hosted by this activity. initView creates the web
 * view and its JS interface. Then initData2, and onNewIntent for a reused activity, pass the
 * intent to handleIntent, which reads the extras, shows the loading overlay and loads a localhost
 * URL chosen by pageType. Each resource request goes through onRequest to the view model's
 * openUrlStream. onPageFinished hides the overlay, takes the page title and can clear the history.
 * handleIntent relies on webView being set, so initView must run first.
 */
package cn.telleto.android.digitize.module.sceneimage.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.repo.web.js.WordPageJsInterface
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.web.listener.OnWelderexWebLoadListener
import com.welderex.web.view.WelderexWebView
import welderex.app.StatusBarUtils
import welderex.app.WordSearchViewModel
import java.io.InputStream
import kotlinx.coroutines.launch

/**
 * 附录的html页面展示
 */
open class AppendixWebActivity : BaseActivity(),
                                 OnWelderexWebLoadListener, WordPageJsInterface.OnWebDialogShowListener {

    var wordUwid: String? = null//词条uwid
    var fuluSuffix: String? = null//跳转到的附录的路径
    var clearHistory:Boolean = false//是否清除历史记录
    /**
     * Created in initView and released in onDestroy.
     */
    var webView: WelderexWebView? = null
    var jsInterface: WordPageJsInterface? = null
    private val viewModel by lazy {
        ViewModelProvider(this).get(WordSearchViewModel::class.java)
    }
    companion object {
        val defaultValue=0
    }
    var pageType = 815//页面类型

    override fun getLayoutId(): Int {
        return R.layout.activity_clean_webview
    }

    override fun initView() {
        navBarTransparent2 = true

        jsInterface = WordPageJsInterface(viewModel, this)
        // Built with the application context rather than the activity, and cross-linked with the
        // JS interface on the next lines.
        webView = WelderexWebView(BaseApplication.instance, jsInterface!!, this)
        // Returning true consumes the long click, so the web view's default long-press handling
        // never runs.
        webView?.setOnLongClickListener { true }
        jsInterface?.webView = webView
        jsInterface?.onWebDialogShowListener = this
        val contentView = findViewById<FrameLayout>(R.id.webview_content)
        contentView.removeAllViews()
        contentView.addView(webView)
        // The cast holds only because addView has already given the web view FrameLayout params
        // from its container.
        val lp = webView?.layoutParams as FrameLayout.LayoutParams
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        webView!!.layoutParams = lp

        findViewById<ImageView>(R.id.iv_close).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            onBackPressed()
        }

    }

    override fun initData2() {
        handleIntent(intent)
    }

    fun handleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        wordUwid = intent.getStringExtra("extra_word_uwid")
        // The uwid is handed to the view model before any page loads.
        viewModel.searchWord = wordUwid
        // A missing extra falls back to 815, the index page. Any other value sets an empty title
        // and loads nothing.
        pageType = intent.getIntExtra("extra_page_type", 815)
        findViewById<TextView>(R.id.tv_toolbar_title).text =
            when(pageType){
                815 -> WelderexAppStringApi.text2Html(getString(R.string.title_fulu))
                816 -> WelderexAppStringApi.text2Html(getString(R.string.title_fulu))
                else -> ""
            }
        //附录路径
        fuluSuffix = intent.getStringExtra("extra_fulu_suffix")
        clearHistory = intent.getBooleanExtra("extra_clear_history",false)
        findViewById<TextView>(R.id.tv_loading).text = null
        // The overlay stays up until onPageFinished hides it.
        findViewById<LinearLayout>(R.id.ll_loading).visibility = View.VISIBLE
        when (pageType) {
            815 -> {
                webView!!.loadUrl("https://localhost/fulu/html/index.html")
            }
            816 -> {
                // Loads the path taken from the intent's suffix extra under the localhost root.
                webView!!.loadUrl("https://localhost/$fuluSuffix")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The web view is released after the base class has finished its own teardown.
        webView?.release()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps later getIntent calls in step with the page being
        // shown.
        setIntent(intent)
        // Any dialog mask left over from the previous page is removed before the new one loads.
        onWebDialogShow(false)
        handleIntent(intent)
    }

    override fun onPageStarted(url: String?) {
    }

    override fun onPageFinished(url: String?) {
        // Every page type hides the overlay, but only 815 and 816 replace the toolbar title, and
        // only with a non-blank page title.
        if (pageType == 815 || pageType == 816) {
            val title = webView?.title
            if (!title.isNullOrBlank()) {
                findViewById<TextView>(R.id.tv_toolbar_title).text = title
            }
            findViewById<LinearLayout>(R.id.ll_loading).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_loading).visibility = View.GONE
        }
        //清除历史记录
        if (clearHistory){
            // Runs after the load completes, so back navigation inside the web view cannot return
            // to pages from before this load.
            webView?.clearHistory()
        }
    }

    override fun onRequest(url: String?): InputStream? {
        // The URL is passed on with an empty second argument and a callback that does nothing.
        return viewModel.openUrlStream(url, ""){

        }
    }

    override fun onProgressChanged(progress: Int) {
    }

    override fun onScaleChanged(oldScale: Float, newScale: Float) {
    }

    fun onWebScrollX(isScrollX: Boolean) {
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
    }

    override fun onWebDialogShow(show: Boolean) {
        // The mask and the status-bar colour are changed together inside a coroutine launched from
        // the activity.
        launch {
            findViewById<View>(R.id.toolbar_mask).visibility=if(show)View.VISIBLE else View.GONE
            StatusBarUtils.setColor(
                this@AppendixWebActivity,
                ContextCompat.getColor(this@AppendixWebActivity,if (show)R.color.base_half_black else R.color.base_transparent)
            )
            // A click listener is attached only when showing. While shown, a tap on the mask acts
            // like the back button. When hidden the mask is gone and gets no taps.
            if (show){
                findViewById<View>(R.id.toolbar_mask).setOnClickListener {
                    onBackPressed()
                }
            }
        }
    }
}
