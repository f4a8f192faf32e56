package cn.telleto.android.digitize.module.dict.ui

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.databinding.FragmentWebCleanLayoutBinding
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.base.BaseBindingFragment
import cn.telleto.android.digitize.repo.web.js.WordPageJsInterface
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.log.api.WelderexLogApi
import com.welderex.web.listener.OnWelderexWebLoadListener
import com.welderex.web.view.WelderexWebView
import welderex.app.FontManager
import welderex.app.ViewModelEntry
import welderex.app.AppWebLongClickListener
import welderex.app.WordInfoViewModel
import welderex.app.WordSearchViewModel
import java.io.ByteArrayInputStream
import java.io.InputStream

/**
 *webview 显示赋码内容
 */
class FuluWebFragment : BaseBindingFragment(), OnWelderexWebLoadListener {

    /**
     * Created in initView and released in onDestroy, so it stays null if initView returns early.
     */
    private var webView: WelderexWebView? = null

    private var jsInterface: WordPageJsInterface? = null

    /**
     * Passed to the layout as its binding model in createBindingConfig.
     */
    val bridgeService by lazy { getActivityViewModel(WordInfoViewModel::class.java) }

    /**
     * Scoped to this fragment, and used by both the JS interface and the fallback branch of
     * onRequest.
     */
    val viewModel: WordSearchViewModel by lazy {
        ViewModelProvider(this).get(WordSearchViewModel::class.java)
    }

    private var url: String? = null

    companion object {
        const val SERVICE_INDEX = 0
    }

    /**
     * getOrPut is inline, so a failed lookup returns null from this method and caches nothing.
     */
    override fun findCachedView(viewId: Int): View? {
        return viewCache.getOrPut(viewId) {
            view?.findViewById(viewId) ?: return null
        }
    }

    override fun createBindingConfig(): ViewModelEntry? {
        return ViewModelEntry(
                R.layout.fragment_web_clean_layout,
                bridgeService
        )
    }

    override fun initObservers() {
    }

    override fun initView() {
        // If the binding has another type, all setup is skipped and nothing is loaded.
        val mBinding = mBinding as? FragmentWebCleanLayoutBinding ?: return
        val customToolbar = mBinding.includeToolbarLayout?.root
        customToolbar?.visibility = View.GONE
        jsInterface = WordPageJsInterface(viewModel, activity as BaseActivity?)
        // Built with the application instance rather than the activity as its context.
        webView = WelderexWebView(BaseApplication.instance, jsInterface!!, this)
        webView?.let { webView ->
            webView.setOnLongClickListener(AppWebLongClickListener())

            // View.setOnScrollChangeListener exists only from API 23, so on older devices
            // scrolling does not hide the keyboard.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                webView.setOnScrollChangeListener { _, _, _, _, _ ->
                    (activity as? WordSearchActivity)?.hideInput()
                }
            }

            jsInterface?.webView = webView
            mBinding.webviewContent.run {
                // Clearing the container first keeps a repeated initView from stacking several web
                // views.
                removeAllViews()
                addView(webView)
                // The cast expects the container to give FrameLayout params to the added view,
                // otherwise it throws ClassCastException.
                val params = webView.layoutParams as FrameLayout.LayoutParams
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                webView.layoutParams = params
            }
            url = arguments?.getString("extra_bundle_key")
            webView.loadUrl("https://localhost/$url")
        }
    }

    override fun onRequest(url1: String?): InputStream? {
        // Tests the fragment's own page path, not url1, so every request made by the tips page
        // takes this branch.
        if (url == "upgrade/tips.html") {
            WelderexLogApi.v(
                tag = WordSearchViewModel.TAG,
                message = "handlerAppDetailUrlRequest() url: $url1"
            )
            var stream: ByteArrayInputStream? = null
            url1?.let { urlNonNull ->
                if (urlNonNull.isNotEmpty()) {
                    try {
                        val localUrl = urlNonNull.replace("https://localhost/", "")
                        // Any path that contains upgrade/app.html, even with extra text after it,
                        // reads exactly upgrade/app.html.
                        val bytes = if (localUrl.contains("upgrade/app.html")) {
                            FontManager.instance.openLexicon("10032", ".ui_resources", false)
                                    ?.readFile("upgrade/app.html")
                        } else {
                            FontManager.instance.openLexicon("10032", ".ui_resources", false)
                                    ?.readFile(localUrl)
                        }
                        if (bytes != null) {
                            stream = ByteArrayInputStream(bytes)
                        }
                    } catch (e: Exception) {
                        // Leaves only the let block, so after a read error the stream stays null
                        // and the method returns null.
                        return@let
                    }
                }
            }
            // Null when url1 is null or empty, when the lexicon or file gives no bytes, or when
            // the read throws.
            return stream
        }
        return WordSearchViewModel.openRequestStream(viewModel, url1, null, "", false)
    }

    override fun onPageStarted(url: String?) {
    }

    override fun onPageFinished(url: String?) {
    }

    override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int) {

    }

    override fun onScaleChanged(oldScale: Float, newScale: Float) {

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onProgressChanged(newProgress: Int) {

    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.release()
    }

}
