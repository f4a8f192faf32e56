/*
 * Shows a detail screen made of a full-size web view and a bar that offers either a purchase price
 * or a switch action, depending on authorization. initData2 starts the pay service and builds the
 * web view on the main dispatcher, then loads a local page. It then refreshes price and
 * authorization data on the IO dispatcher and re-evaluates the bar. When a page finishes loading,
 * onPageFinished loads the remote URL once, and onRequest routes every resource request through
 * the view model. The "extra_page" extra read in initView chooses between the guide-page layout
 * and the close button.
 */
package cn.telleto.android.digitize.module.auth.ui

import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProvider

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.pojo.HomeModuleInfo
import cn.telleto.android.digitize.repo.network.NetworkRepository
import cn.telleto.android.digitize.repo.web.js.BigImageJsInterface
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.google.gson.Gson
import com.welderex.framework.api.WelderexAppAuthApi
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.pay.api.WelderexAppPayApi
import com.welderex.web.listener.OnWelderexWebLoadListener
import com.welderex.web.view.WelderexWebView

import welderex.app.ActionClickListener
import welderex.app.StatusBarUtils
import welderex.app.AppUrls
import welderex.app.CloseClickListener
import welderex.app.DismissClickListener
import welderex.app.DispatchingClickListener2
import welderex.app.ModuleInfoStore.ModuleInfoQuery
import welderex.app.PreferenceDelegate
import welderex.app.TextHelper
import welderex.app.ViewModelFactory
import welderex.app.WordSearchViewModel

import java.io.InputStream

import kotlinx.android.synthetic.main.activity_app_detail_layout.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppDetailActivity : BaseActivity(), OnWelderexWebLoadListener {
    private var webView: WelderexWebView? = null
    /**
     * Created on first access; onRequest hands it to every web resource request.
     */
    val viewModel: WordSearchViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory()).get(WordSearchViewModel::class.java)
    }
    private val gson: Gson by lazy { TextHelper.createGson() }

    private var bigImageInterface: BigImageJsInterface? = null

    /**
     * Becomes true just before the remote page is loaded and is passed to onRequest from then on.
     */
    var hasLoaded: Boolean = false
        private set
    private var extraPage: String? = null
    var priceInfo: HomeModuleInfo.HomeModulePriceInfo? = null

    private var appTypeDtype: Int by PreferenceDelegate("095", 10032)

    override fun initData2() {
        WelderexAppPayApi.startPayService(this)
        // Runs once before the coroutine so the bar reflects the current authorization state at
        // once, and again after the IO refresh.
        updatePriceVisibility()

        // Web view setup touches views, so it runs on the main dispatcher; the coroutine suspends
        // only for the IO block.
        launch(Dispatchers.Main) {
            bigImageInterface = BigImageJsInterface(activeActivity)
            iv_close.setOnClickListener(CloseClickListener(this@AppDetailActivity))
            webView = WelderexWebView(BaseApplication.instance, bigImageInterface!!, this@AppDetailActivity)
            webView?.setOnLongClickListener(View.OnLongClickListener { true })
            fl_fragment_container.removeAllViews()
            fl_fragment_container.addView(webView)
            // The cast holds because a FrameLayout gives added children FrameLayout.LayoutParams;
            // both sizes are then set to fill the container.
            val params = webView?.layoutParams as FrameLayout.LayoutParams
            params.width = FrameLayout.LayoutParams.MATCH_PARENT
            params.height = FrameLayout.LayoutParams.MATCH_PARENT
            webView!!.layoutParams = params
            bigImageInterface?.setWebView(webView)
            // Finishing this local page triggers onPageFinished, which starts the remote load.
            webView?.loadUrl("https://localhost/upgrade/app.html")
            // Keeps network work off the main thread; it must complete before the second
            // updatePriceVisibility so the bar uses the refreshed price and auth state.
            withContext(Dispatchers.IO) {
                NetworkRepository.updateHomeModulePrice2()
                WelderexAppRequestApi.auth(listOf("2568192", "2568192"))
            }
            updatePriceVisibility()

            if (extraPage == "guide_page") {
                tv_switch_into_v6.visibility = View.VISIBLE
                iv_close.visibility = View.GONE
            } else {
                tv_switch_into_v6.visibility = View.GONE
                iv_close.visibility = View.VISIBLE
            }
        }

        StatusBarUtils.setColor(this, -1)
    }

    override fun getLayoutId(): Int = R.layout.activity_app_detail_layout

    override fun initView() {
        extraPage = intent?.getStringExtra("extra_page")
        tv_switch_into_v6.setOnClickListener(ActionClickListener(this, 0))
        tv_price.setOnClickListener(DispatchingClickListener2(this, 0))
        iv_close.setOnClickListener(CloseClickListener(this))
    }

    /**
     * Three outcomes: unauthorized shows the bar and the price text; authorized on the guide page
     * shows the bar without the price; authorized elsewhere hides the bar. Example: isAuth true
     * and extraPage "guide_page" leaves ll_switch visible and tv_price gone.
     */
    fun updatePriceVisibility() {
        val isAuth = WelderexAppAuthApi.isAuthorize("2568192", false)
        if (isAuth) {
            ll_switch.visibility = View.VISIBLE
            tv_price.visibility = View.GONE
        } else {
            ll_switch.visibility = View.VISIBLE
            priceInfo = ModuleInfoQuery.getPriceInfo("2568192", gson)
            // throws if the price info lists no one-time option
            priceInfo?.quantity_subs?.first { it.payType == "onetime" }
            tv_price.text = WelderexAppStringApi.text2Html(getString(R.string.buy_directly_v6))
        }
        // Applied after both branches so it overrides the VISIBLE set above.
        if (isAuth && extraPage != "guide_page") {
            ll_switch.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.release()
    }

    override fun onPageStarted(url: String?) {}

    // once the local page has finished, load the remote page a single time
    override fun onPageFinished(url: String?) {
        // urlLoaded limits this to one remote load even though the remote page fires this callback
        // again; with no network, nothing is loaded here.
        if (WelderexAppRequestApi.isNetworkAvailable(this) && !urlLoaded) {
            hasLoaded = true
            // On the guide page "&first=1" is appended; otherwise the URL is used unchanged.
            webView?.loadUrl(AppUrls.teseUrl + if ("guide_page" == extraPage) "&first=1" else "")
            urlLoaded = true
        }
    }

    private var urlLoaded: Boolean = false

    override fun onProgressChanged(progress: Int) {}

    override fun onScaleChanged(oldScale: Float, newScale: Float) {}

    override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {}

    override fun onRequest(url: String?): InputStream? = WordSearchViewModel.openRequestStream(viewModel, url, null, "", hasLoaded)
}
