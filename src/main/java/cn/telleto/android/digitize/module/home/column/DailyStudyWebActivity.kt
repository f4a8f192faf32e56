/*
 * Shows one daily-study item in a web view, looking up the item's word and filling the page with
 * its data. initView reads the intent extras, records the visit in preferences and builds the web
 * view with its JS bridge. initData2 reads the dtype and webView that initView sets, so it depends
 * on running after it. It sets up the toolbar, resolves today's word (uwid) and its example uwids
 * on the IO dispatcher, registers the LiveData observers and then loads a localhost page whose
 * requests onRequest serves. When the page finishes loading, onPageFinished sets searchWordLive;
 * its observer starts the word load, and the loaded content goes back to the page through the JS
 * interface.
 */
package cn.telleto.android.digitize.module.home.column

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.home.vm.StudyViewModel
import cn.telleto.android.digitize.pojo.BianxiWordInfo
import cn.telleto.android.digitize.repo.web.js.WordPageJsInterface
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.log.api.WelderexLogApi
import com.welderex.web.listener.OnWelderexWebLoadListener
import com.welderex.web.view.WelderexWebView

import welderex.app.AppNavigator
import welderex.app.DictCatalogConfig
import welderex.app.ViewModelFactory
import welderex.app.WordSearchViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

import java.io.InputStream
import welderex.app.PreferenceDelegate

class DailyStudyWebActivity : BaseActivity(),
    OnWelderexWebLoadListener,
    View.OnClickListener {

    /**
     * Scoped to activeActivity rather than this, with ViewModelFactory; the !! throws if
     * activeActivity is null when the property is first read.
     */
    private val studyViewModel by lazy {
        ViewModelProvider(activeActivity!!, ViewModelFactory()).get(StudyViewModel::class.java)
    }

    private var moduleId = "104"

    private val searchViewModel by lazy { ViewModelProvider(this).get(WordSearchViewModel::class.java) }
    private var webView: WelderexWebView?= null
    private var wordPageJsInterface: WordPageJsInterface?= null

    private var dtype: String?=null
    private var parentDtype: String?=null
    private var extraKey: String?=null
    /**
     * Filled on the IO dispatcher from the ".bianxi" data of uwid and passed to every page
     * request; stays null when that data or its "exampleUwid" key is missing.
     */
    private var exampleUwids:JSONArray?=null

    private var uwid:String?=null

    /**
     * Reads the dtype, parentDtype and extraKey values that initView stored; when dtype is null,
     * toString() turns it into the text "null".
     */
    override fun initData2() {
        val service = studyViewModel.getModuleIntroInfo(this.dtype.toString())
        service?.let {
            findViewById<TextView>(R.id.tv_toolbar_title).text = service.title
            this.moduleId = this.dtype.toString()
            // The settings icon is shown only for dtype "104"; for example, dtype "105" hides it,
            // and its click opens the study settings for that dtype.
            if (this.dtype.toString() != "104") {
                findViewById<ImageView>(R.id.iv_toolbar_right2).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.iv_toolbar_right2).visibility = View.VISIBLE
            }
            findViewById<ImageView>(R.id.iv_toolbar_right2).setImageResource(R.drawable.ic_setting)

            findViewById<ImageView>(R.id.iv_toolbar_right2).setOnClickListener(this)
        }

        // The lookups run on IO so the UI thread is not blocked; the rest resumes on Main, which
        // LiveData observe and setValue require.
        launch(Dispatchers.Main) {

            withContext(Dispatchers.IO) {
                uwid = studyViewModel.getTodayRecommendUwid(this@DailyStudyWebActivity.dtype, this@DailyStudyWebActivity.parentDtype, this@DailyStudyWebActivity.extraKey)
                val transJson = studyViewModel.getCikuDataByUwid(uwid, ".bianxi", "10032")
                // With no data, exampleUwids keeps its previous value; JSONObject throws on
                // malformed text, and optJSONArray returns null when the key is absent.
                if (transJson != null) {
                    val jsonObject = JSONObject(transJson)
                    exampleUwids = jsonObject.optJSONArray("exampleUwid")
                }
            }

            WelderexLogApi.info(this@DailyStudyWebActivity.logTag(), "initData() dtype = ${dtype} uwid = ${uwid}")
            searchViewModel.searchWord = uwid
            // These observers are registered before the page is loaded, so data produced after
            // onPageFinished reaches the page through wordPageJsInterface.
            studyViewModel.pageDataBos.observe(activeActivity!!, Observer<BianxiWordInfo> { wordInfo->
                wordPageJsInterface?.onGetPageDataSuccess(wordInfo.h.toString())
            })
            studyViewModel.wordPageDataBos.observe(activeActivity!!, Observer { pageContent->
                wordPageJsInterface?.onGetPageDataSuccess(pageContent)
            })
            // Grouped dtypes load daily translation data and the others load word data; a null
            // uwid is passed on as "".
            searchViewModel.searchWordLive.observe(activeActivity!!, Observer { itemWord->
                if (DictCatalogConfig.groupedDtypes.contains(dtype)) {
                    studyViewModel.loadDailyTransByUwid(uwid?:"")
                } else {
                    studyViewModel.loadWordDataByUwid(uwid?:"")
                }
            })

            studyViewModel.pageLoadingStatus.value = true
            syncManager?.pageLoadingTips?.value = true

            // loadUrl runs only after the IO block, so uwid and exampleUwids are already set when
            // the page starts requesting resources.
            val path = DictCatalogConfig.resolvePagePath(this@DailyStudyWebActivity.moduleId)
            // Requests for this page are answered by onRequest
            webView?.loadUrl("https://localhost/$path")

            WelderexLogApi.info(this@DailyStudyWebActivity.logTag(), "addStudyHistory() dtype = ${if(this@DailyStudyWebActivity.parentDtype.isNullOrEmpty())this@DailyStudyWebActivity.dtype else this@DailyStudyWebActivity.parentDtype}  uwid = ${uwid}")
            // History is filed under parentDtype when it is non-empty, otherwise under dtype; for
            // example, parentDtype "" and dtype "105" records "105".
            studyViewModel.addStudyHistory(if(this@DailyStudyWebActivity.parentDtype.isNullOrEmpty())this@DailyStudyWebActivity.dtype else this@DailyStudyWebActivity.parentDtype,uwid)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_clean_webview_daily
    }

    override fun initView() {
        // Any extra may be null; a null dtype makes the preference keys below end in "null".
        dtype = intent.getStringExtra("extra_dtype")
        this.extraKey = intent.getStringExtra("extra_key")
        parentDtype = intent.getStringExtra("extra_parent_dtype")

        // Mark this item as opened and store the server time of the visit
        PreferenceDelegate.putPreference("home_daily_study_item_$dtype", true)
        // A null server time is stored as 0L.
        PreferenceDelegate.putPreference("home_daily_study_item_time_$dtype", WelderexAppEnvApi.servertime ?: 0L)

        wordPageJsInterface = WordPageJsInterface(searchViewModel, this)
        wordPageJsInterface?.baseViewModel = searchViewModel
        webView = WelderexWebView(BaseApplication.instance, wordPageJsInterface!!, this)
        findViewById<FrameLayout>(R.id.webview_content).removeAllViews()
        findViewById<FrameLayout>(R.id.webview_content).addView(webView)

        // The cast holds because FrameLayout.addView converts the child's params to
        // FrameLayout.LayoutParams; writing them back makes the width, height and gravity changes
        // take effect.
        var frameLayoutParams = webView?.layoutParams as FrameLayout.LayoutParams
        frameLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        frameLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        frameLayoutParams.gravity = Gravity.CENTER
        webView!!.layoutParams = frameLayoutParams

        // Set after construction because the web view itself needs the interface as a constructor
        // argument.
        wordPageJsInterface?.webView = webView
    }

    override fun onPageStarted(url: String?) {
    }

    /**
     * setValue notifies observers even when the value is unchanged, so each finished page load
     * starts another word load.
     */
    override fun onPageFinished(url: String?) {
        // The page can take its word now: searchWordLive's observer loads it.
        searchViewModel.searchWordLive.value = 0
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
    }

    override fun onScaleChanged(oldScale: Float, newScale: Float) {
    }

    override fun onProgressChanged(estimatedProgress: Int) {
    }

    /**
     * Every request from the page is answered by WordSearchViewModel.openRequestStream, which
     * receives the example uwids.
     */
    override fun onRequest(url: String?): InputStream? {
        return WordSearchViewModel.openRequestStream(searchViewModel, url, exampleUwids, null)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.iv_toolbar_right2) {
            AppNavigator.openStudySetting(this, dtype)
        }
    }
}
