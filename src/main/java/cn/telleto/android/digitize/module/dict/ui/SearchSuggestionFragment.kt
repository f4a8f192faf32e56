package cn.telleto.android.digitize.module.dict.ui

import android.content.res.Configuration
import android.net.Uri
import android.net.UrlQuerySanitizer
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.databinding.FragmentSuggestionBinding
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.module.base.BaseVmDbFragment
import cn.telleto.android.digitize.pojo.WebviewCallBack
import cn.telleto.android.digitize.repo.network.NetworkRepository
import cn.telleto.android.digitize.repo.web.js.SuggestJsInterface
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.dialog.DialogStrokeShow

import com.welderex.log.api.WelderexLogApi
import com.welderex.policy.api.WelderexUserPolicyApi
import com.welderex.web.listener.OnWelderexWebLoadListener
import com.welderex.web.view.WelderexWebView

import welderex.app.Analytics
import welderex.app.CacheHelper
import welderex.app.AppNavigator
import welderex.app.PreferenceDelegate
import welderex.app.ViewModelFactory
import welderex.app.WordSearchViewModel

import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.Locale

import kotlinx.coroutines.launch

import org.json.JSONObject

class SearchSuggestionFragment : BaseVmDbFragment<BaseViewModel, FragmentSuggestionBinding>(),
    View.OnClickListener,
    OnWelderexWebLoadListener {

    companion object {
        /**
         * The input type is always "input_search", so fragments built here load index.html in
         * initView rather than the bare root page; a null key is stored as is and leaves the
         * keyword empty.
         */
        fun newInstance(input_key: String?): SearchSuggestionFragment {
            val fragment = SearchSuggestionFragment()
            val bundle = Bundle()
            bundle.putString("extra_input_key", input_key)
            bundle.putString("extra_input_type", "input_search")
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * Holds the keyword shown in the page; onCreate fills it from arguments only when nothing has
     * been set yet, and onRequest and onWordPage read it back.
     */
    private var searchKeyword: String? = null

 	private var inputType: String? = null


    private var webView: WelderexWebView? = null


    /**
     * Created anew in each initView and released in onDestroyView, so it is only usable while the
     * view exists.
     */
    var jsInterface: SuggestJsInterface? = null


    var searchListener: WordSearchActivity.SearchListener? = null

    private var strokeDialog: DialogStrokeShow? = null
    var onCloseAction: (() -> Unit)? = null

    private val suggestViewModel: WordSearchViewModel by lazy {
        ViewModelProvider((requireActivity()), ViewModelFactory()).get(
            WordSearchViewModel::class.java
        )
    }
    private val reloadText: TextView by lazy {
        binding.tvReload
    }
    private val webContainer: FrameLayout by lazy {
        binding.webviewContent
    }
    private val closeIcon: ImageView by lazy {
        binding.ivIndexClose
    }

    // 49 表示点击联想结果后跳转到单词详情页
    private var wordDetailJumpMode = 49

    // 联想结果点击后的页面跳转回调
    var wordPageListener: ((path: String, sentence: String?) -> Unit)? = null

    /**
     * Persisted flag read in onPageFinished; it is written back to false after the guide is shown
     * once, so later page loads hide the guide.
     */
    var showImageGuidePage by PreferenceDelegate("033_3", false)

    var vvip by PreferenceDelegate("118", false)

    /**
     * Keyed by the callback's source name, so a second stroke popup replaces the entry stored by
     * the first.
     */
    private val pendingCallbacks = mutableMapOf<String, WebviewCallBack>()

    override fun initData() {
    }

    fun hideLoading() {
        view?.findViewById<LinearLayout>(R.id.ll_loading)?.visibility = View.GONE
    }

    /**
     * Touches the view binding, so it must only be called once the view exists; the vvip flag is
     * passed along with the keyword on every push.
     */
    fun setSearchText(keyword: String?) {
        reloadText.visibility = View.GONE
        hideLoading()
        searchKeyword = keyword
        jsInterface?.updataSearchText(keyword, vvip)
    }

    override fun initView() {

        reloadText.setOnClickListener(this)

        webContainer.removeAllViews()

        // The bridge is given the fragment's view model twice, once through the constructor and
        // once through baseViewModel, before the web view that calls into it exists.
        jsInterface = SuggestJsInterface(activity as? BaseActivity, viewModel)
        jsInterface?.wordDetailJump = wordDetailJumpMode == 49
        jsInterface?.baseViewModel = viewModel
        // The web view is built on the application context, and the non-null assertion holds
        // because jsInterface was assigned just above.
        webView = WelderexWebView(BaseApplication.instance, jsInterface!!, this@SearchSuggestionFragment)
        // addView gives the child FrameLayout.LayoutParams, which is why the cast below holds; the
        // web view is then stretched to fill the container.
        webContainer.addView(webView)
        (webView!!.layoutParams as FrameLayout.LayoutParams).let { p ->
            p.width = ViewGroup.LayoutParams.MATCH_PARENT
            p.height = ViewGroup.LayoutParams.MATCH_PARENT
            webView!!.layoutParams = p
        }

        jsInterface?.webView = webView
        jsInterface?.onWebLoadingListener = object : SuggestJsInterface.OnWebJsLoadingListener {
            override fun onLoad(isLoad: Boolean) {
                // The web view is made visible on any loading report, whatever the isLoad value.
                webView?.visibility = View.VISIBLE
            }

            override fun onFeedback(query: String) {
                // Opens the feedback page prefilled with a fixed tag followed by the query the
                // page could not match.
                WelderexUserPolicyApi.showFeedbackPage(
                    requireActivity(),
                    "#建议新增：$query"
                )
            }

            override fun onTouch() {
                // Reports the suggestion list as inactive; onResume reports it active again with
                // true.
                searchListener?.onStateChanged(false)
            }
        }

        jsInterface?.onWebContentPopupListener = object :
            SuggestJsInterface.OnWebContentPopupListener {

            /**
             * 根据 JS 传入的 JSON（x、y、key、type、successCallback）决定是否弹出笔画动画弹出框
             */
            override fun onPopupContentPanel(jsonString: String?) {
                if (jsonString.isNullOrEmpty()) {
                    return
                }

                JSONObject(jsonString).let { jsonObject ->
                    val x = jsonObject.optString("x")
                    val y = jsonObject.optString("y")
                    val key = jsonObject.optString("key")
                    val templateType = jsonObject.optString("type")
                    val successCallback = jsonObject.optString("successCallback")

                    // A popup needs both a key and a success callback; otherwise only an error
                    // snackbar appears and nothing is stored.
                    if (key.isNotEmpty() && successCallback.isNotEmpty()) {
                        if (x.isNotEmpty()) {
                            x.toFloat()
                        }
                        if (y.isNotEmpty()) {
                            y.toFloat()
                        }
                        webView?.height
                        webView?.width
                        BaseApplication.instance.getScreenHeight()
                        val cb = WebviewCallBack()
                        cb.successCallback = successCallback
                        cb.callbackKey = key
                        pendingCallbacks["onPopupContentPanel"] = cb
                        // The callback is stored for every valid request, but the stroke dialog
                        // opens only for the "shuxie" template type.
                        if (templateType == "shuxie") {
                            strokeDialog =
                                DialogStrokeShow.show(this@SearchSuggestionFragment, key)
                        }
                    } else {
                        (activity as? BaseActivity)?.showSnackbar(getString(R.string.no_svg_err))
                    }
                }
            }
        }
        jsInterface?.onSuggestFindWordListener = object :
            SuggestJsInterface.OnSuggestFindWordListener {
            override fun onWordPage(page: String, sentence: String?) {
                // Builds the analytics tag from the page and the URL-encoded keyword, e.g. page
                // "detail" with keyword "a b" gives "detail_a%20b".
                val tag = page + "_" + Uri.encode(searchKeyword)
                Analytics.trackEvent(tag, "app_21_")
                wordPageListener?.invoke(page, sentence)
            }
        }

        if (inputType == "input_search_sentence") {
            webView?.loadUrl("https://localhost/")
        } else {
            webView?.loadUrl("https://localhost/index.html")
        }

        closeIcon.setOnClickListener {
            onCloseAction?.invoke()
        }
        val header = requireView().findViewById<FrameLayout>(R.id.fl_suggest_header)
        header.visibility = if (activity is WordSearchActivity) {
            View.GONE
        } else {
            View.GONE
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Re-pushes the stored keyword into the already loaded page instead of reloading it.
            R.id.tv_reload -> {
                reloadText.visibility = View.GONE
                hideLoading()
                setSearchText(searchKeyword)
            }
            R.id.iv_close -> onCloseAction?.invoke()
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_suggestion
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The stroke dialog is dismissed on any configuration change such as rotation, so it is
        // never carried into the new layout.
        strokeDialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A keyword already set keeps priority over the one in the arguments.
        searchKeyword = if (searchKeyword.isNullOrEmpty()) {
            arguments?.getString("extra_input_key")
        } else {
            searchKeyword
        }
        inputType = arguments?.getString("extra_input_type")
    }


    override fun observeViewModels() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        WelderexLogApi.error(TAG, "onDestroyView()")
        // Releases the bridge with the view, while webView itself stays referenced until initView
        // replaces it.
        jsInterface?.release()
    }

    override fun onPageFinished(url: String?) {
        // Pushes the keyword only now, because calls into the page before it finished loading
        // would not reach its script.
        setSearchText(searchKeyword)
        hideLoading()
        if (showImageGuidePage) {
            val layout = requireView().findViewById<LinearLayout>(R.id.ll_suggest_guide)
            layout.visibility = View.VISIBLE
            layout.setOnClickListener {
                view?.findViewById<LinearLayout>(R.id.ll_suggest_guide)?.visibility = View.GONE
            }
            showImageGuidePage = false
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_suggest_guide).visibility = View.GONE
        }
    }

    override fun onPageStarted(url: String?) {
        reloadText.visibility = View.GONE
        val pb = view?.findViewById<LinearLayout>(R.id.ll_loading)
        if (pb != null) {
            // Reuses the shared loading layout as a transparent overlay with no text, so the page
            // underneath stays visible while it loads.
            requireView().findViewById<TextView>(R.id.tv_loading).text = null
            pb.setBackgroundResource(R.color.base_transparent)
            pb.visibility = View.VISIBLE
        }
    }

    override fun onPause() {
        super.onPause()
        if (webView != null) {
            webView!!.onPause()
        }
    }

    override fun onProgressChanged(newProgress: Int) {

    }

    /**
     * Every path returns a stream, but the results differ. A handled request that fails by
     * exception, or a paid request with no usable q, yields an empty stream silently. A paid
     * request whose cache and network both give nothing, or an empty url, leaves processed false
     * and instead shows the reload message. Any null stream is logged as an error.
     */
    override fun onRequest(url: String?): InputStream? {
        val model = suggestViewModel
        val tag = WordSearchViewModel.TAG
        WelderexLogApi.debug(tag, "url: $url")
        var stream: InputStream? = null
        if (!url.isNullOrEmpty()) {
            var processed = false
            try {
                if (url.contains("paywebsugg.php?")) {// 收费联想
                    val uri = Uri.parse(url)
                    val q = uri.getQueryParameter("q")
                    // The cache key is capped at 40 characters and is also what gets sent to the
                    // network, e.g. a 55-character q is looked up and requested by its first 40
                    // characters.
                    val cacheKey = q?.let { s ->
                        if (s.length > 40) {
                            s.substring(0, 40)
                        } else {
                            s
                        }
                    }
                    if (!cacheKey.isNullOrEmpty()) {
                        // 先读缓存，没有再请求网络并写入缓存
                        var data: ByteArray? =
                            CacheHelper.readCache(cacheKey)
                        if (data == null) {
                            data = NetworkRepository.requestPaySuggest(cacheKey)
                            if (data != null) {
                                CacheHelper.writeCache(cacheKey, data)
                            }
                        }
                        if (data != null) {
                            stream = ByteArrayInputStream(data)
                            processed = true
                        }
                    } else {
                        // With no query there is nothing to suggest, so an empty answer counts as
                        // handled and no error message appears.
                        processed = true
                    }
                }  else if (url.contains("getsuggdict.php?")) {
                    val uri = Uri.parse(url)
                    var tdef: String? = null
                    uri.getQueryParameter("tdef")?.let {
                        tdef = it
                    }
                    val sanitizer = UrlQuerySanitizer(url)
                    val qsList = ArrayList<String>()
                    val dictList = ArrayList<String>()
                    // Repeated qs[] values are collected in the order they appear in the URL and
                    // turned into the response by the view model.
                    for (pair in sanitizer.parameterList) {
                        if (pair.mParameter == "qs[]") {
                            qsList.add(pair.mValue)
                        } else if (pair.mParameter == "dtype") {
                            tdef = pair.mValue
                        } else if (pair.mParameter == "dictionary[]") {
                            dictList.add(pair.mValue)
                        }
                    }

                    val sb = model.assembleSuggestDetail(qsList)

                    stream = ByteArrayInputStream(sb.toByteArray(Charsets.UTF_8))
                    processed = true
                } else if (url.endsWith(".ttf") || url.endsWith(".otf")) {
                    // Fonts are served from the font asset folder by lower-cased file name, e.g.
                    // ".../css/Sample.ttf" becomes "font/sample.ttf"; the suffix check is
                    // case-sensitive, so ".TTF" falls through to the generic branch.
                    val assetPath = "font/" + url.substring(url.lastIndexOf("/") + 1)
                        .lowercase(Locale.ROOT)
                    stream = BaseApplication.instance.resources.assets.open(assetPath)
                    processed = true
                } else {
                    // 其他资源
                    var asset = url.replace("https://localhost/", "")
                    if (!asset.startsWith("suggest")) {
                        asset = "suggest/$asset"
                    }
                    if (asset.contains("?")) {
                        asset = asset.substring(0, asset.indexOf("?", 0))
                    }
                    stream = BaseApplication.instance.resources.assets.open(asset)
                    processed = true
                }
            } catch (e: Exception) {
                processed = true
            }

            if (stream == null) {
                WelderexLogApi.error(tag, "empty data url: $url")
            }
            if (processed) {
                if (stream == null) {
                    stream = ByteArrayInputStream(ByteArray(0))
                }
            } else {
                // An unprocessed request discards any stream, so the block below reports the
                // failure in the view.
                stream = null
            }
        }
        if (stream == null) {
            stream = ByteArrayInputStream(ByteArray(0))
            // The reload prompt is updated in a coroutine launched from the fragment instead of
            // directly inside this request callback, while the page still receives an empty body
            // right away.
            launch {
                reloadText.setText(R.string.refresh_error_net_suggestion_data)
                reloadText.visibility = View.VISIBLE
                hideLoading()
            }
        }
        return stream
    }

    override fun onResume() {
        super.onResume()
        if (webView != null) {
            webView!!.onResume()
        }
        // Reports the suggestion list as active each time the fragment resumes; the bridge's
        // onTouch sets it back to inactive.
        searchListener?.onStateChanged(true)
    }

    override fun onScaleChanged(oldScale: Float, newScale: Float) {

    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {

    }
}
