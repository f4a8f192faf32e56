/*
 * Hosts a web view inside the layout's webview_content frame and feeds it dictionary page data
 * through a WordPageJsInterface. initView builds the web view and bridge and registers LiveData
 * observers, and initData reads the arguments, records study state, then loads a localhost page
 * chosen by fallbackDtype. When that page finishes loading, onPageFinished sets searchWordLive,
 * whose observer either sends cached plain data or asks cikuViewModel to load the entry. The
 * wordInfo, exampleData and contentData observers then push JSON into the page and update the
 * shared toolbar. Resource requests from the page go through onRequest, which relies on
 * exampleUwids and autoUwid having been set in initData.
 */
package cn.telleto.android.digitize.module.fulu.ui

import android.widget.FrameLayout
import androidx.core.os.bundleOf
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.base.BaseBindingFragment
import cn.telleto.android.digitize.module.home.vm.StudyViewModel
import cn.telleto.android.digitize.repo.web.js.WordPageJsInterface
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.web.view.WelderexWebView
import com.google.gson.Gson
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.log.api.WelderexLogApi
import com.welderex.web.listener.OnWelderexWebLoadListener
import welderex.app.WordInfoViewModel
import welderex.app.DictCatalogConfig
import welderex.app.WordSearchViewModel2
import welderex.app.PreferenceDelegate
import welderex.app.ViewModelEntry
import welderex.app.WordSearchViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.InputStream

class FuluContentPageWebFragment : BaseBindingFragment(), OnWelderexWebLoadListener, WordPageJsInterface.OnWebDialogShowListener {

    /**
     * Created in initView and shared with jsInterface; every use is null-safe, so nothing loads if
     * initView has not run yet.
     */
    var webView: WelderexWebView? = null
    var jsInterface: WordPageJsInterface? = null

    private var uwid: String? = null
    private var autoUwid: String? = null
    /**
     * Set only when uwid is numeric and the ".bianxi" lookup returns data; otherwise it stays null
     * when passed to onRequest.
     */
    private var exampleUwids: JSONArray? = null
    /**
     * Read from "extra_word_plain_data" and used only as a key into fuluViewModel.contentCache
     * when uwid is empty.
     */
    private var plainData: String? = null

    val cikuViewModel by lazy {
        getFragmentViewModel(WordInfoViewModel::class.java)
    }

    private val studyViewModel by lazy {
        getFragmentViewModel(StudyViewModel::class.java)
    }

    /**
     * Activity-scoped, so the toolbar state and dtype are shared with the host activity.
     */
    val fuluViewModel by lazy {
        getActivityViewModel(WordSearchViewModel2::class.java)
    }

    private val webViewModel by lazy {
        getActivityViewModel(WordSearchViewModel::class.java)
    }


    /**
     * A fallbackDtype of "136" selects fragment_content_page_web, and any other value, including
     * null, selects the _bg layout; both layouts bind cikuViewModel.
     */
    override fun createBindingConfig(): ViewModelEntry? {
        val dtype = fuluViewModel.fallbackDtype
        WelderexLogApi.error(TAG, "getDataBindingConfig:$dtype")
        return ViewModelEntry(if ("136" == dtype) R.layout.fragment_content_page_web else R.layout.fragment_content_page_web_bg, cikuViewModel)
    }

    override fun initData() {
        launch {
            uwid = arguments?.getString("extra_word_uwid")
            autoUwid = arguments?.getString("extra_word_auto_uwid")
            plainData = arguments?.getString("extra_word_plain_data")
            val dtype = fuluViewModel.fallbackDtype
            // With no uwid, the first toolbar button is hidden, and no lookup or study history
            // takes place.
            if (uwid.isNullOrEmpty()) {
                fuluViewModel.toolbarLiveData.value?.drawableBtnOneVisible?.set(false)
                cikuViewModel.isFirstLoad.postValue(false)
            } else {
                // 查询例句
                withContext(Dispatchers.IO) {
                    if (WelderexAppStringApi.isNumber(uwid)) {
                        cikuViewModel.getCikuDataByUwid(uwid, ".bianxi", "10032")?.let {
                            exampleUwids = JSONObject(it).optJSONArray("exampleUwid")
                        }
                    }
                }

                webViewModel.searchWord = uwid
                // The pair's key is the dtype string, so a null dtype is sent as "null".
                sharedModel?.pageOpened?.value = dtype.toString() to true

                // Only grouped dtypes record history and daily flags keyed by dtype; for example,
                // a dtype of "107" writes home_daily_study_item_107 and
                // home_daily_study_item_time_107.
                if (fuluViewModel.fallbackDtype in DictCatalogConfig.groupedDtypes) {
                    studyViewModel.addStudyHistory(dtype, uwid)
                    PreferenceDelegate.putPreference("home_daily_study_item_$dtype", true)
                    PreferenceDelegate.putPreference("home_daily_study_item_time_$dtype", WelderexAppEnvApi.servertime)
                    sharedModel?.dailyStudyChanged?.value = true
                }

            }
            cikuViewModel.loading.value = true
            webView?.loadUrl("https://localhost/${fuluViewModel.fallbackDtype?.let { DictCatalogConfig.resolvePagePath(it) }}")
        }

    }

    override fun initView() {


        // The cast throws if the host activity is not a BaseActivity.
        jsInterface = WordPageJsInterface(webViewModel, activity as BaseActivity)
        webView = WelderexWebView(BaseApplication.instance, jsInterface!!, this@FuluContentPageWebFragment)
        jsInterface?.run {
            this.webView = this@FuluContentPageWebFragment.webView!!
            onWebDialogShowListener = this@FuluContentPageWebFragment
        }
        // Clearing the frame first keeps a single web view in it if initView runs again.
        requireView().findViewById<FrameLayout>(R.id.webview_content).run {
            removeAllViews()
            addView(webView)
            webView!!.apply {
                (layoutParams as FrameLayout.LayoutParams).apply {
                    width = FrameLayout.LayoutParams.MATCH_PARENT
                    height = FrameLayout.LayoutParams.MATCH_PARENT
                    webView?.layoutParams = this
                }
            }
        }


        cikuViewModel.wordInfo.observe(viewLifecycleOwner) {
            // The title falls back from title to word to "", and a non-empty headline in h
            // overrides both.
            var title = it.title ?: it.word ?: ""
            it.h?.let { h ->
                jsInterface?.onGetPageDataSuccess(it.h.toString())
                // The h JSON is sent to the page before it is parsed here, and the parse throws if
                // h is not a JSON object.
                val headline = JSONObject(it.h.toString()).optString("headline")
                if (headline.isNotEmpty()) {
                    title = headline
                }
            }
            if (fuluViewModel.fallbackDtype !in DictCatalogConfig.grammarDtypes) {
                fuluViewModel.toolbarLiveData.value?.drawableBtnOneVisible?.set(true)
            }
            fuluViewModel.toolbarLiveData.value?.title?.set(title)
        }

        cikuViewModel.exampleData.observe(viewLifecycleOwner) {
            fuluViewModel.toolbarLiveData.value?.drawableBtnOneVisible?.set(false)
            jsInterface?.onGetPageDataSuccess(it)
            // The toolbar title comes from the example JSON's "title" field, or is "" if that
            // field is absent.
            fuluViewModel.toolbarLiveData.value?.title?.set(JSONObject(it).optString("title"))
        }


        cikuViewModel.contentData.observe(viewLifecycleOwner) {
            // The button is visible only when the dtype is "107" or "104".
            fuluViewModel.toolbarLiveData.value?.drawableBtnOneVisible?.set(fuluViewModel.fallbackDtype in arrayOf("107", "104"))
            jsInterface?.onGetPageDataSuccess(it)
        }


        // This fires from onPageFinished, so entry data is requested only after the page can
        // receive it.
        webViewModel.searchWordLive.observe(viewLifecycleOwner) {
            // Without a uwid, the page content comes from the cached plain data
            if (uwid.isNullOrEmpty() && !plainData.isNullOrEmpty()) {
                val fuluContentInfo = fuluViewModel.contentCache[plainData]
                // Gson writes "null" when the cache has no entry for plainData.
                val json = Gson().toJson(fuluContentInfo)
                jsInterface?.onGetPageDataSuccess(json)
            } else {
                // Grouped dtypes pass their dtype to loadWordInfo, and all other dtypes pass null.
                when (fuluViewModel.fallbackDtype) {
                    in DictCatalogConfig.groupedDtypes -> {
                        cikuViewModel.loadWordInfo(uwid.toString(), fuluViewModel.fallbackDtype)
                    }
                    else -> {
                        cikuViewModel.loadWordInfo(uwid.toString(), null)
                    }
                }
            }
        }

    }

    /**
     * The web view is paused before the fragment pauses and resumed after it resumes.
     */
    override fun onPause() {
        webView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // release runs after super.onDestroy, and the null check covers a fragment whose view was
        // never built.
        webView?.release()
    }

    override fun onProgressChanged(i: Int) {

    }

    override fun onPageStarted(s: String?) {
    }

    override fun onPageFinished(s: String?) {
        // The page can take its entry now: searchWordLive's observer loads it.
        webViewModel.searchWordLive.value = 0
    }

    override fun onScrollChanged(l: Int, t: Int, s1: Int, t1: Int) {

    }

    override fun onScaleChanged(f: Float, f1: Float) {

    }

    /**
     * Serves every resource the page requests, using the example uwids and autoUwid captured in
     * initData.
     */
    override fun onRequest(path: String?): InputStream? {
        return WordSearchViewModel.openRequestStream(webViewModel, path, exampleUwids, autoUwid, false)
    }

    fun onWebScrollX(isLeftOverScrollX: Boolean) {
    }

    /**
     * The event is forwarded only when the host is a FuluContentWebActivity and is ignored
     * otherwise; onWebDialogShown runs in a coroutine launched from that activity.
     */
    override fun onWebDialogShow(show: Boolean) {
        (activity as? FuluContentWebActivity)?.run {
            launch {
                onWebDialogShown(show)
            }
        }
    }

    object Factory {
        fun newInstance(uwid: String?, autoUwid: String?): FuluContentPageWebFragment {
            val fragment = FuluContentPageWebFragment()
            // These keys match the ones initData reads, and no plain data is set here, so
            // plainData stays null for fragments built this way.
            fragment.arguments = bundleOf("extra_word_uwid" to uwid, "extra_word_auto_uwid" to autoUwid)
            return fragment
        }
    }

}
