/*
 * Shows a run of numbered PDF pages in a vertical RecyclerView, one web view per page, each
 * rendering a local file through the bundled pdf.js viewer page. Intent extras set the starting
 * page and the free-page limit. loadData downloads a page file into local storage when it is
 * missing and then puts it in the adapter's list. Scroll callbacks call loadData at either edge to
 * extend the list, and the isLoading flag keeps one load running at a time. When an unauthorized
 * user reaches a page at or past the free limit, a purchase dialog opens, and closing it finishes
 * the activity.
 */
package cn.telleto.android.digitize.module.pdf

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.config.AppConfigUtil
import cn.telleto.android.digitize.databinding.ActivityPdfViewerBinding
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppAuthApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppFileApi
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.framework.base.AppBaseActivity
import com.welderex.framework.base.AppBaseViewBindingActivity
import com.welderex.log.api.WelderexLogApi
import com.welderex.web.view.WelderexWebView
import welderex.app.Deferred
import welderex.app.JsPositionBridge
import welderex.app.ServerConfig
import welderex.app.StatusBarUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import java.io.File
import java.util.Locale
import welderex.app.HashHelper

class PdfViewerActivity : AppBaseViewBindingActivity<ActivityPdfViewerBinding>() {
    /**
     * Set by loadData before it launches its coroutine and cleared on every exit path, so edge
     * scrolls that arrive during a download are dropped rather than queued.
     */
    var isLoading = false
    var isScrollLocked = false
    /**
     * Passed unchanged to the purchase dialog.
     */
    var pdfLimitHit: String? = null
    var isAuthorized = false
    val pageAdapter: PageAdapter by lazy { PageAdapter(this) }
    val viewModel: BaseViewModel by viewModels()
    var initialPage = 1
    var currentPage = 1
    val maxPage = 748
    /**
     * Stays -1 when the intent has no free-page limit; the free-page checks in the scroll
     * callbacks only run when it is above -1.
     */
    var freePageMax = -1
    var pageSizes: ArrayList<Double> = ArrayList()
    val pdfDirName = "pdf/"
    val filePrefix = "GA_"

    override fun initData2() {
        binding.includeToolbarLayout.tvToolbarTitle.text = getString(R.string.grammaticalAnalysis_title)
        // The same intent also carries the page data JSON and the limit-hit text read below.
        freePageMax = intent.getIntExtra("extra_pdf_free_page_max", -1)
        pdfLimitHit = intent.getStringExtra("extra_pdf_limit_hit")
        intent.getStringExtra("extra_pdf_data_json")?.let {
            WelderexLogApi.uLog("$name initData() it=$it")
            // Each plain integer element sets the start page, so the last one wins. Each nested
            // array replaces pageSizes with its numbers, read as Doubles.
            val array = JSONArray(it)
            for (i in 0 until array.length()) {
                val item = array.get(i)
                if (item is Int) {
                    currentPage = item
                    initialPage = item
                } else if (item is JSONArray) {
                    val list = ArrayList<Double>()
                    for (j in 0 until item.length()) {
                        list.add(item.get(j) as Double)
                    }
                    pageSizes = list
                }
            }
            // Only the init call may run while the adapter has no list; without the JSON extra, no
            // pages are ever loaded.
            loadData(false, true)
        }
        observeLoginState { isLogin: Boolean ->
            if (isLogin) {
                // Re-checked on every login event so that a user who gains the grant can keep
                // loading. The loadData call below returns at once if the first page has not
                // loaded yet.
                val authorized = WelderexAppAuthApi.isAuthorize(WelderexAppEnvApi.appMembershipGrant)
                isAuthorized = authorized
                if (authorized) {
                    loadData(false, false, true)
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        StatusBarUtils.setColor(this, Color.WHITE)
        binding.includeToolbarLayout.toolBar.setBackgroundColor(Color.WHITE)
        binding.includeToolbarLayout.ivBack.setOnClickListener { finish() }
        isAuthorized = WelderexAppAuthApi.isAuthorize(WelderexAppEnvApi.appMembershipGrant)
        binding.recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // findLastCompletelyVisibleItemPosition returns -1 when no page is fully on
                    // screen, which skips both checks below.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    val lastPosition = layoutManager!!.findLastCompletelyVisibleItemPosition()
                    if (lastPosition > -1 && freePageMax > -1) {
                        WelderexLogApi.debug(
                            name,
                            "onScrollStateChanged() freeEndPage=$freePageMax page= ${pageAdapter.pages?.get(lastPosition)}" +
                                " newState=$newState findLastCompletely=$lastPosition"
                        )
                        // Example: freePageMax 10 and the last visible page is "9", so the method
                        // returns and shows no dialog. Page "10" falls through to the check below.
                        pageAdapter.pages?.get(lastPosition)?.let { page ->
                            if (page.toInt() < freePageMax) {
                                WelderexLogApi.debug(
                                    name,
                                    "onScrollStateChanged() freeEndPage=$freePageMax freePage \u4e4b\u5185 page= $page"
                                )
                                return
                            }
                        }
                    }
                    // Requiring exactly one touch pointer limits the dialog to a single-finger
                    // drag. If freePageMax is -1, the early return above never runs, so an
                    // unauthorized user gets the dialog whenever the list settles.
                    if (lastPosition > -1 && binding.recycleView.getTouchPointerCount() == 1 && !isAuthorized) {
                        WelderexLogApi.uLog("$name onScrollStateChanged() \u5f39\u7a97 freeEndPage=$freePageMax ")
                        showPurchaseDialog2()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                layoutManager!!
                val firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                // A page number equal to freePageMax already counts as past the free range, so
                // with limit 10 the dialog opens on page 10. The return then skips the edge
                // loading below.
                if (freePageMax > -1 && lastPosition > -1) {
                    WelderexLogApi.debug(
                        name,
                        "onScrolled() freeEndPage=$freePageMax page= ${pageAdapter.pages?.get(lastPosition)}"
                    )
                    pageAdapter.pages?.get(lastPosition)?.let { page ->
                        if (!isAuthorized && page.toInt() >= freePageMax) {
                            WelderexLogApi.uLog("$name onScrolled() \u5f39\u7a97 freeEndPage=$freePageMax ")
                            showPurchaseDialog2()
                            return
                        }
                        WelderexLogApi.debug(
                            name,
                            "onScrolled() freeEndPage=$freePageMax freePage \u4e4b\u5185 page= $page or hasAuth=$isAuthorized"
                        )
                    }
                }
                if (firstPosition > -1 || lastPosition > -1) {
                    WelderexLogApi.debug(
                        name,
                        "onScrolled findFirstCompletely=$firstPosition findLastCompletely=$lastPosition"
                    )
                }
                // Reaching the top loads the previous page, reaching the bottom the next one
                if (firstPosition == 0 && pageAdapter.itemCount != 1) {
                    loadData(true)
                }
                if (lastPosition == pageAdapter.itemCount - 1 && pageAdapter.itemCount != 1) {
                    loadData(false)
                }
            }
        })
        binding.recycleView.layoutManager = LinearLayoutManager(this)
        binding.recycleView.adapter = pageAdapter
    }

    /**
     * For example, index "7" gives the storage path for "pdf/" followed by "GA_7.pdf". The adapter
     * binds pages through this same path, so downloads and display must agree on it.
     */
    fun getPdfPath(index: String): String {
        return WelderexAppFileApi.getFileStoragePath(pdfDirName) + filePrefix + index + ".pdf"
    }

    /**
     * The URL is the image host, a fixed prefix, the resource dir, nine lowercase characters
     * (positions 6 to 14) of an MD5 of the salt plus the name, and then the name with ".pdf". If
     * the hasher returns null, the hash segment is left out.
     */
    private fun getPdfURL(name: String?): String? {
        if (name == null) {
            return null
        }
        val builder = StringBuilder(ServerConfig.getHost("img."))
        val salt = AppConfigUtil.getHashSalt()
        builder.append("image/10032/pdf/")
        builder.append(AppConfigUtil.getResourceDir())
        builder.append("/")
        val parts = name.split("\\u002E")
        val hash = HashHelper.Md5Hasher.hashString(salt + parts[0])
        if (hash != null) {
            builder.append(hash.substring(6, 15).lowercase(Locale.ROOT))
            builder.append("/")
        }
        builder.append(parts[0])
        builder.append(".pdf")
        WelderexLogApi.debug(this.name, "getPdfURL() name=$name pdfUrl=$builder")
        return builder.toString()
    }

    @Synchronized
    fun loadData(isPre: Boolean, isInit: Boolean = false, scrollAfterLoad: Boolean = false) {
        if (!isInit && pageAdapter.pages == null) {
            return
        }
        if (isLoading) {
            return
        }
        isLoading = true
        WelderexLogApi.debug(name, "loadData() isPre=$isPre isInit=$isInit")
        lifecycleScope.launch(Dispatchers.Main) {
            if (isInit) {
                showLoadingDialogById(R.string.loading)
                currentPage = initialPage
            } else if (isPre) {
                // Example: the list holds "5","6", so a backward load targets 4. If the first page
                // is "1", the target is 0 and the load stops.
                currentPage = pageAdapter.pages!!.first().toInt() - 1
                if (currentPage == 0) {
                    WelderexLogApi.uLog(name + " loadData() \u6ed1\u5230\u7b2c\u4e00\u9875\u5566")
                    isLoading = false
                    return@launch
                }
            } else {
                // Example: the list ends at "6", so the next page is 7.
                currentPage = pageAdapter.pages!!.last().toInt() + 1
                // Forward loading stops once currentPage passes maxPage. With 748, the last
                // page appended is 748.
                if (currentPage > maxPage) {
                    WelderexLogApi.uLog(name + " loadData() \u6ed1\u5230\u6700\u540e\u4e00\u9875\u5566")
                    isLoading = false
                    return@launch
                }
            }
            val path = getPdfPath(currentPage.toString())
            withContext(Dispatchers.IO) {
                // Creates only the last directory level, and only if it is missing.
                val dir = path.substring(0, path.lastIndexOf("/"))
                if (!WelderexAppFileApi.isFileExist(dir)) {
                    File(dir).mkdir()
                }
                // A file already on disk is reused, so each page is downloaded at most once unless
                // its file is deleted.
                if (!WelderexAppFileApi.isFileExist(path)) {
                    val result = WelderexAppRequestApi.downloadFileRequest(
                        getPdfURL(currentPage.toString()),
                        path,
                        { _: Long, _: Long -> }
                    )
                    WelderexLogApi.uLog("$name loadData() needShowPageIndex=$currentPage download result=$result")
                }
            }
            dismissLoadingDialog()
            // The page is added only if the file now exists. A failed download leaves the list
            // unchanged, and the same page is retried on the next edge scroll.
            if (WelderexAppFileApi.isFileExist(path)) {
                if (isInit) {
                    val adapter = pageAdapter
                    // Init replaces any list that is already there with just the start page.
                    adapter.pages = mutableListOf(currentPage.toString())
                    adapter.notifyDataSetChanged()
                } else if (isPre) {
                    pageAdapter.addData(currentPage.toString(), true)
                } else {
                    pageAdapter.addData(currentPage.toString())
                }
            }
            WelderexLogApi.debug(name, "loadData() size=${pageAdapter.itemCount}")
            isLoading = false
            // These follow-up loads start after isLoading is cleared, so they are not rejected.
            // After init, the page after the start page is fetched only when the user is
            // authorized or the start page is below the free limit.
            if (isInit && (isAuthorized || currentPage < freePageMax)) {
                loadData(false, false, true)
            }
            if (scrollAfterLoad) {
                // Here the flag makes a forward load also fetch the page before the current first
                // one.
                loadData(true)
            }
        }
    }

    fun showPurchaseDialog2() {
        if (!isFinishing) {
            // Only a non-null dialog gets the close listener, and that listener dismisses the
            // dialog and ends the activity.
            viewModel.showPurchaseDialog(this, 5215, pdfLimitHit)?.let { purchase ->
                purchase.onCloseListener = {
                    purchase.dismiss()
                    finish()
                }
            }
        }
    }

    inner class PageAdapter(val activity: AppBaseActivity) : RecyclerView.Adapter<PageAdapter.WebViewHolder>() {
        var pages: MutableList<String>? = null
        /**
         * Computed once, on first use.
         */
        val logTag: String by lazy(ActivityNameSupplier(this))

        /**
         * Pages are page-number strings. A null list is logged instead of added, and any exception
         * raised during the insert is caught and logged.
         */
        fun addData(item: String, atFirst: Boolean = false) {
            runCatching {
                pages?.let {
                    if (atFirst) {
                        it.add(0, item)
                        notifyItemInserted(0)
                    } else {
                        it.add(item)
                        notifyItemInserted(it.size - 1)
                    }
                } ?: WelderexLogApi.eLog("$logTag addData() failed item=$item")
            }.onFailure {
                WelderexLogApi.exception(logTag, it)
            }
        }

        override fun onBindViewHolder(holder: WebViewHolder, position: Int) {
            // The viewer page receives the local absolute path as its file query parameter.
            pages?.get(position)?.let { page ->
                val path = getPdfPath(page)
                if (WelderexAppFileApi.isFileExist(path)) {
                    holder.webView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=$path")
                } else {
                    WelderexLogApi.eLog("loadPdf() error file=$path not exist")
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WebViewHolder {
            // The page-load listener reaches the web view through webViewRef, filled once the view
            // exists; the bridge gets the same view.
            lateinit var webView: WelderexWebView
            val bridge = JsPositionBridge(activity)
            val webViewRef = Deferred<WelderexWebView?>(null)
            webView = WelderexWebView(activity, bridge, PdfPageLoadListener(webViewRef, this@PdfViewerActivity, bridge))
            webViewRef.value = webView
            bridge.webView = webView
            // Each page fills the list.
            webView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
            // JavaScript runs the pdf.js viewer. File access lets the asset page open the PDF by
            // its file path, and universal access from file URLs stays off.
            webView.settings.javaScriptEnabled = true
            webView.settings.allowFileAccess = true
            webView.settings.allowUniversalAccessFromFileURLs = false
            webView.settings.allowFileAccessFromFileURLs = true
            webView.isVerticalScrollBarEnabled = false
            return WebViewHolder(webView)
        }

        override fun getItemCount(): Int {
            // Zero until the first init load sets the list.
            return pages?.size ?: 0
        }

        inner class WebViewHolder(val webView: WebView) : RecyclerView.ViewHolder(webView)
    }
}
