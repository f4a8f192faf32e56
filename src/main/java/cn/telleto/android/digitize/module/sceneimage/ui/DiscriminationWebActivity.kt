/*
 * Shows a word page inside an embedded WelderexWebView whose JavaScript bridge and listener
 * callbacks are wired to this activity. initView builds the web view and bridge and links them to
 * each other. loadIntent then reads the word uwid and page type, sets the toolbar title, and for
 * type 811 reads ".bianxi" JSON, keeps its exampleUwid array and loads a localhost page. onRequest
 * returns a stream for each requested url, chosen by pageType, and onPageFinished hides the
 * loading view and hands the stored JSON to the bridge. A new intent, or a type-5 change received
 * while paused, reruns loadIntent.
 */
package cn.telleto.android.digitize.module.sceneimage.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.repo.web.js.WordPageJsInterface
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppStringApi.Companion.text2Html
import com.welderex.web.listener.OnWelderexWebLoadListener
import com.welderex.web.view.WelderexWebView
import welderex.app.Analytics
import welderex.app.StatusBarUtils
import welderex.app.WordSearchViewModel
import kotlinx.android.synthetic.main.activity_clean_webview.*
import kotlinx.coroutines.launch
import java.io.InputStream
import org.json.JSONArray
import org.json.JSONObject

class DiscriminationWebActivity : BaseActivity(), OnWelderexWebLoadListener, WordPageJsInterface.OnWebDialogShowListener {

    /**
     * Created in initView; loadIntent dereferences it with !!, so initView must run before any
     * load.
     */
    private var webView: WelderexWebView? = null
    private var wordUwid: String? = null
    private var jsInterface: WordPageJsInterface? = null
    /**
     * Raw JSON for the current word, filled only for type 811 and handed to the bridge once the
     * page finishes; null when the lookup finds nothing.
     */
    private var bianxiJson: String? = null
    /**
     * Taken from the "exampleUwid" key with optJSONArray, so it is null when that key is absent.
     */
    private var exampleUwids: JSONArray? = null

    private val sceneViewModel: WordSearchViewModel by lazy {
        ViewModelProvider(this).get(WordSearchViewModel::class.java)
    }

    /**
     * The default matches the intent default; 813 and 814 only change the title, and only 811
     * loads a page here.
     */
    var pageType = 811

    /**
     * Starts true and is kept current by onResume and onPause, so the change listener reloads only
     * while the activity is not in front.
     */
    private var isResumed = true

    override fun getLayoutId(): Int {
        return R.layout.activity_clean_webview
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun initView() {
        lightStatusBar = true
        jsInterface = WordPageJsInterface(sceneViewModel, this)
        // The long-click listener returns true, consuming long presses so no default long-press
        // handling runs.
        webView = WelderexWebView(BaseApplication.instance, jsInterface!!, this).apply {
            setOnLongClickListener { true }
        }

        // The bridge needs the web view to talk to the page and calls back into this activity when
        // a dialog opens or closes.
        jsInterface?.apply {
            this.webView = this@DiscriminationWebActivity.webView
            onWebDialogShowListener = this@DiscriminationWebActivity
        }

        webview_content.removeAllViews()
        webview_content.addView(webView)
        (webView!!.layoutParams as FrameLayout.LayoutParams).run {
            width = FrameLayout.LayoutParams.MATCH_PARENT
            height = FrameLayout.LayoutParams.MATCH_PARENT
            webView!!.layoutParams = this
        }

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        include_toolbar_layout.visibility = View.VISIBLE
        iv_close.visibility = View.GONE
        iv_back?.setOnClickListener {
            onBackPressed()
        }
    }

    override fun initData2() {
        loadIntent(intent)

        // reload when a change of type 5 arrives while the page is in the background
        addFavoriteDataChangeListener { _, b ->
            if (null != b && b == 5) {
                // A change arriving while resumed is ignored, and onResume does not reload later.
                if (!isResumed) {
                    loadIntent(intent)
                }
            }
        }
    }

    private fun loadIntent(intent: Intent?) {
        // A null intent leaves every field as it was.
        intent ?: return
        wordUwid = intent.getStringExtra("extra_word_uwid")
        sceneViewModel.searchWord = wordUwid
        pageType = intent.getIntExtra("extra_page_type", 811)
        // For 813 and 814 the title comes from a string resource; 811 starts blank and is replaced
        // by the JSON "unbox" value below.
        tv_toolbar_title.text = when (pageType) {
            813 -> {
                text2Html(getString(R.string.title_chaju))
            }
            814 -> {
                text2Html(getString(R.string.title_tongji))
            }
            811 -> {
                ""
            }
            else -> ""
        }
        val fuluSuffix = intent.getStringExtra("extra_fulu_suffix")

        tv_loading.text = null
        ll_loading.visibility = View.VISIBLE
        when (pageType) {
            811 -> {
                bianxiJson = sceneViewModel.getCikuDataByUwid(wordUwid, ".bianxi")
                bianxiJson?.let {
                    JSONObject(it).run {
                        // optString gives an empty string when "unbox" is missing, so the title
                        // stays blank.
                        tv_toolbar_title.text = text2Html(optString("unbox"))
                        exampleUwids = optJSONArray("exampleUwid")
                    }
                }
                Analytics.trackEvent("", "app_108_")
                webView!!.loadUrl("https://localhost/bianxi/bianxi.html")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.release()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored so that a later reload triggered by the change listener reads this intent rather
        // than the old one.
        setIntent(intent)
        // Clears any dialog mask left over from the previous page before the new one loads.
        onWebDialogShow(false)
        loadIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onRequest(url: String?): InputStream? {
        return when (pageType) {
            811 -> {
                // Type 811 passes the example uwids along with the url; every other type goes to
                // openUrlStream with an empty string and a no-op callback.
                WordSearchViewModel.openRequestStream(sceneViewModel, url, exampleUwids, null)
            }

            else -> {
                sceneViewModel.openUrlStream(url, "") {}
            }
        }
    }

    override fun onPageFinished(url: String?) {
        ll_loading.visibility = View.GONE
        if (pageType == 811) {
            // The data is pushed only after the page has finished loading, not when loadUrl is
            // called.
            jsInterface?.setBianxiData(bianxiJson)
        }
    }

    override fun onPageStarted(url: String?) {
    }

    override fun onProgressChanged(progress: Int) {
    }

    override fun onScaleChanged(oldScale: Float, newScale: Float) {
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
    }

    fun onWebScrollX(isLeft: Boolean) {
    }

    override fun onWebDialogShow(isShow: Boolean) {
        // The visibility and status bar changes run inside a coroutine launched from the activity.
        launch {
            toolbar_mask.visibility = if (isShow) View.VISIBLE else View.GONE
            StatusBarUtils.setColor(this@DiscriminationWebActivity, ContextCompat.getColor(this@DiscriminationWebActivity, if (isShow) R.color.base_half_black else R.color.base_transparent))
            // The click handler is set only when showing; once hidden the mask is GONE and cannot
            // be clicked.
            if (isShow) toolbar_mask.setOnClickListener { onBackPressed() }
        }
    }
}
