/*
 * Shows web content in a dialog, either a detail page built from data fetched by id or a plain
 * URL. initViews creates the web view and wires the JS interface to it, and initData relies on
 * both. initData picks one of two paths. With a dataId, it observes the view model's data, stores
 * the page data and loads a fixed page. With only a url, it loads that url when the network is
 * available. When a page finishes, the stored page data goes to the view model, and the JSON it
 * emits is passed into the page through the JS interface.
 */
package cn.telleto.android.digitize.widgets.dialog

import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.base.BaseDialogFragment
import cn.telleto.android.digitize.repo.web.js.AdJsInterface
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.log.api.WelderexLogApi
import com.welderex.web.listener.OnWelderexWebLoadListener
import com.welderex.web.view.WelderexWebView
import welderex.app.ConfigStore
import welderex.app.ReloadClickListener
import welderex.app.ViewModelFactory
import welderex.app.WebViewModel
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.InputStream

class DialogWebShow : BaseDialogFragment(), OnWelderexWebLoadListener, View.OnClickListener {

    var pageTag: String? = null
    var dataId: String? = null
    var url: String? = null

    /**
     * 根据数据类型查询数据
     */
    private val viewModel: WebViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory()).get(WebViewModel::class.java)
    }

    override fun initData() {
        // With neither an id nor a url there is nothing to show, so the dialog closes at once.
        if (dataId.isNullOrEmpty() && url.isNullOrEmpty()) {
            dismiss()
        } else {
            if (!dataId.isNullOrEmpty()) {
                webView!!.setBackgroundColor(0)
                // Old observers are cleared because initData runs again whenever the activity's
                // state listener reports true. Without this, each run would add another observer
                // and load the page again.
                viewModel.dataLiveData.removeObservers(viewLifecycleOwner)
                viewModel.dataLiveData.observe(viewLifecycleOwner, Observer {
                    val sdata = it.sdata
                    if (sdata != null) {
                        viewModel.pageData = JSONObject(sdata.toString())
                    }
                    // The url_prefix bytes are read under the dataId key, or under a fixed key if
                    // dataId is null. Null or empty bytes give an empty replacement string.
                    val dir = ConfigStore.readBytes(
                        dataId ?: "sw_gjgdhycd_10032", "url_prefix"
                    )
                    val dirString =
                        if (dir != null && dir.isNotEmpty()) String(dir) else ""
                    adJsInterface?.setUrlPrefixReplacement(dirString)
                    webView?.loadUrl("https://localhost/ad_detail.html")
                })
                viewModel.requestData("npages", "notice_data", dataId)
            } else {
                // Without a network connection the url path closes the dialog instead of loading.
                if (WelderexAppRequestApi.isNetworkAvailable(BaseApplication.instance)) {
                    webView?.webViewClient = WebViewClient()
                    launch {
                        loadPage(this@DialogWebShow)
                    }
                    webView?.loadUrl(url ?: "")
                } else {
                    dismiss()
                }
            }
        }
    }

    override fun getWindowParams(): Triple<Int, Int, Float>? {
        return Triple(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.7F)
    }

    override fun getLayoutId(): Int = R.layout.layout_dialog_web_show

    private var webView: WelderexWebView? = null
    private var adJsInterface: AdJsInterface? = null

    var dialogCancelable: Boolean = true

    override fun initViews() {
        adJsInterface = AdJsInterface(activity as? BaseActivity, viewModel)
        webView = WelderexWebView(BaseApplication.instance, adJsInterface!!, this)
        rootView.findViewById<FrameLayout>(R.id.webview_content).addView(webView)
        // The cast requires addView to have given the web view FrameLayout params. Both dimensions
        // are then set to fill the container.
        val param = webView?.layoutParams as FrameLayout.LayoutParams
        param.width = ViewGroup.LayoutParams.MATCH_PARENT
        param.height = ViewGroup.LayoutParams.MATCH_PARENT
        webView!!.layoutParams = param

        // 设置滚动条不显示
        webView!!.setScrollBarSize(0)
        adJsInterface?.setWebView(webView)

        rootView.findViewById<FloatingActionButton>(R.id.fab_close).setOnClickListener(this)
        // dialogCancelable must be set before the views are initialised, because it is copied to
        // isCancelable only here.
        isCancelable = dialogCancelable
        rootView.findViewById<TextView>(R.id.tv_reload)
            .setOnClickListener(ReloadClickListener(this, 3))
        (activity as? BaseActivity)?.addStateListener {
            if (it) {
                initData()
            }
        }
        WelderexLogApi.error(
            logTag, "contetx=${webView?.context}"
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fab_close -> {
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The JS interface was handed the web view in initViews, so it is released together with
        // the view.
        adJsInterface?.release()
    }

    override fun onProgressChanged(progress: Int) {

    }

    override fun onScaleChanged(oldScale: Float, newScale: Float) {

    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {

    }


    override fun onPageStarted(url: String?) {

    }

    override fun onPageFinished(url: String?) {
        launch {
            loadPage(this@DialogWebShow)
        }
        // Page data is only set on the dataId path, so the url path skips this request, although
        // the JSON observer below is still registered.
        viewModel.pageData?.let { pageData ->
            viewModel.requestPage(
                pageTag, pageData, null, null, null, dataId ?: "sw_gjgdhycd_10032"
            )
        }
        // onPageFinished can fire more than once, so old observers are cleared first to keep one
        // call into the page per JSON value.
        viewModel.jsonLiveData.removeObservers(viewLifecycleOwner)
        viewModel.jsonLiveData.observe(viewLifecycleOwner) {
            adJsInterface?.callJsMethod("loadInitData", it)
        }
    }

    /**
     * Each resource request from the web view is handed to the view model, together with the
     * current URL prefix replacement and the dataId key (or the fixed key). The stream it returns
     * is used as the answer.
     */
    override fun onRequest(authority: String?): InputStream? {
        return viewModel.interceptRequest(
            authority, adJsInterface?.urlPrefixReplacement, dataId ?: "sw_gjgdhycd_10032"
        )
    }
}
