/*
 * Shows one dictionary entry in a web view and drives it from lookup to display. The entry's uwid
 * comes from the fragment arguments, and initData may swap it for a parent entry. loadWordData
 * requests the entry over the network and branches on the returned state: it shows the content, a
 * purchase dialog, a recommendation view, an account check or a reload view. showContentView
 * injects the data into the bundled index.html and loads it. It also records the lookup in
 * table_history, which onResume refreshes later. Page resources, scroll locks and in-page dialogs
 * come back through the callbacks that the fragment implements. Swiping down or up asks the host
 * activity to show the previous or next word.
 */
package cn.telleto.android.digitize.module.dict.ui

import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import cn.telleto.android.digitize.module.dict.adapter.FreeRecommendWordAdapter
import cn.telleto.android.digitize.module.purchase.ui.ModuleUserVipInfoFragment
import cn.telleto.android.digitize.module.purchase.ui.ProductPurchaseActivity
import cn.telleto.android.digitize.pojo.DictData
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.pojo.WordExtraInfo
import cn.telleto.android.digitize.repo.network.NetworkRepository
import cn.telleto.android.digitize.repo.web.js.WordPageJsInterface
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.web.view.WelderexWebView
import cn.telleto.android.digitize.widgets.dialog.DialogMarketSupport
import cn.telleto.android.digitize.widgets.swip.ClassicLoadMoreFooterView
import cn.telleto.android.digitize.widgets.swip.DetailWebRefreshHeaderView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welderex.account.api.WelderexAccountModuleApi
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppAuthApi
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.framework.repo.pay.pojo.AppPurchaseResultInfo
import com.welderex.log.api.WelderexLogApi
import com.welderex.web.listener.OnWelderexWebLoadListener
import welderex.app.AccountErrorTask
import welderex.app.AdjacentWordLoader
import welderex.app.AuthHelper
import welderex.app.AppNavigator
import com.welderex.framework.api.WelderexAppFileApi
import welderex.app.DataJsonWriter
import welderex.app.DatabaseLocks
import welderex.app.FragmentItemClickListener
import welderex.app.HtmlInjector
import welderex.app.ModuleInfoStore
import welderex.app.OnLoadMoreListener
import welderex.app.OnRefreshListener
import welderex.app.PreferenceDelegate
import welderex.app.PurchaseDismissAction
import welderex.app.WebDialogShowTask
import welderex.app.WordPageGuideClickListener
import welderex.app.WordPagesInputLockCoroutine
import welderex.app.loadWordPage
import welderex.app.WordSearchViewModel
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_word_page.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The fragment is its own web-load listener, script-bridge listener and swipe listener, so
 * initView hands this same instance to the web view, the bridge and the swipe layout.
 */
class WordPageFragment : BaseFragment(), View.OnClickListener, OnWelderexWebLoadListener,
    WordPageJsInterface.OnWebViewScrollVerticalEnableListener, OnRefreshListener, OnLoadMoreListener,
    WordPageJsInterface.OnWebDialogShowListener, WordPageJsInterface.OnWebUrlRelocateListener {

    /**
     * Created in initView and released in onDestroyView. Every call on it here is null-safe, so
     * page actions requested before initView or after a failed cast do nothing.
     */
    @JvmField
    var jsInterface: WordPageJsInterface? = null
    /**
     * Read from the "extra_uwid" argument in onCreate. initData may replace it with the parent
     * uwid. Every request, history write and navigation uses the current value.
     */
    var wordUwid: String? = null
    var currentWord: DictWord? = null
    /**
     * Shared object stored in viewModel.uwidCache, so changes made here are seen by anyone reading
     * the cache under the same uwid.
     */
    var extraInfo: WordExtraInfo? = null
    /**
     * Only their presence matters for swipe enabling in canVerticalScroll. Their uwid, or null, is
     * handed to showWord by onRefresh and onLoadMore.
     */
    var prevWord: DictWord? = null
    var nextWord: DictWord? = null
    var refreshHeader: DetailWebRefreshHeaderView? = null
    var loadMoreFooter: ClassicLoadMoreFooterView? = null
    var marketDialog: DialogMarketSupport? = null

    /**
     * True from onPause until onResume. When the response state is -16, it picks the
     * recommendation view over the purchase dialog.
     */
    @JvmField
    var paused = false

    /**
     * Set once content has been shown. Until then, onResume leaves history alone and disables the
     * word menu.
     */
    @JvmField
    var needUpdateHistory = false
    /**
     * toggleSearchText flips the page state. This flag records whether the last flip showed the
     * text, so a hide request is only sent when there is something to hide.
     */
    var searchTextShown = false
    var webView: WelderexWebView? = null
    /**
     * Built once on first use and reattached on each showRecommendWord call. Its onPurchased
     * callback is reassigned each time.
     */
    val vipFragment by lazy {
        ModuleUserVipInfoFragment.newInstance(false, false)
    }

    /**
     * Activity-scoped, so sibling fragments of the same activity share searchWord, pageHtml and
     * uwidCache with this one.
     */
    val viewModel: WordSearchViewModel by activityViewModels()

    /**
     * Preference-backed and 0 when never written. showContentView stores the current timestamp
     * only on the first display.
     */
    var appLaunchTimes: Long by PreferenceDelegate("080", 0L)

    /**
     * Refresh and load-more are always switched together. Both go through the synthetic view
     * lookup, so this needs the fragment's view to exist.
     */
    fun setSwipeEnabled(enabled: Boolean) {
        swip_content_view.setLoadMoreEnabled(enabled)
        swip_content_view.setRefreshEnabled(enabled)
    }

    /**
     * Resets the shared page state, looks up the word locally, requests it over the network and
     * chooses the view from the response state.
     */
    fun loadWordData() {
        if (activity == null) return

        // A scroll lock left by the previous page must not carry over. searchWord and pageHtml are
        // cleared so no stale page data stays in the shared view model while loading.
        scrollEnabled = true
        viewModel.searchWord = null
        viewModel.pageHtml = null
        launch {
            currentWord = viewModel.getDictWordByUwid(wordUwid)
            WelderexLogApi.error(TAG, "loadWordData uwid=$wordUwid gtype = ${viewModel.gtype}")

            // A missing uwid, an unknown word or a detached context ends the load at the reload
            // view without any request.
            if (wordUwid.isNullOrEmpty() || currentWord == null || context == null) {
                WelderexLogApi.eLog("uwid=$wordUwid data exception")
                showReloadView()
                return@launch
            }
            // The cached search info, possibly null, gets the current gtype before it goes into
            // the request.
            val searchWordInfo = viewModel.uwidCache[wordUwid!!]
            searchWordInfo?.gtype = viewModel.gtype.toString()
            val statisticArray = DataJsonWriter.buildUwidArray(wordUwid)
            showLoadingView()
            // The request runs on the IO dispatcher. await suspends this coroutine until the
            // result arrives, and the state branch below runs on the launching context.
            val dict = async(Dispatchers.IO) { NetworkRepository.requestWordData(searchWordInfo, statisticArray) }.await()
            // For example, -16 while paused shows the recommendation list, and -16 while resumed
            // opens the purchase dialog. State 1 shows content only when the result is a DictData.
            // Any unlisted state shows the reload view.
            when (dict.state) {
                -16 -> if (paused) showRecommendWord() else showPurchaseDialog()
                -14 -> this@WordPageFragment.launch { AccountErrorTask(this@WordPageFragment).run() }
                -12 -> WelderexAccountModuleApi.checkAccountStatus(activity)
                1 -> {
                    // The redirect marker set in initData or onResume is dropped once the entry
                    // has loaded.
                    extraInfo?.auto_uwid = null
                    if (dict is DictData) showContentView(dict)
                }
                else -> showReloadView()
            }
            // Logged after the branch, whatever the state was.
            WelderexLogApi.uLog(String.format("%s\u7f51\u7edc\u67e5\u8bcd\u8fd4\u56de\u7ed3\u679c:%s", wordUwid, dict.state))
        }
    }

    /**
     * Closes any in-page dialog through the host before showing only the reload text. The web
     * view's visibility is not changed.
     */
    fun showReloadView() {
        onWebDialogShow(false)
        tv_reload.visibility = View.VISIBLE
        ll_activate.visibility = View.GONE
        ll_loading.visibility = View.GONE
    }

    /**
     * Clears any earlier loading text. The background follows the toolbar: englishWordThemeZici 0
     * gives the default color, and any other value or a different host activity gives green.
     */
    fun showLoadingView() {
        ll_activate.visibility = View.GONE
        tv_reload.visibility = View.GONE
        tv_loading.text = null
        ll_loading.visibility = View.VISIBLE
        val pagesActivity = activity as? WordPagesActivity
        val isDefaultTheme = pagesActivity != null && pagesActivity.englishWordThemeZici == 0
        val color = getThemeColor(
            if (isDefaultTheme) R.color.color_toolbar_wordpage else R.color.color_toolbar_wordpage_green
        )
        ll_loading.setBackgroundColor(color)
    }

    /** Shows the page's content again over the loading view. */
    fun reloadDisplay() {
        // Nothing is touched when the fragment is detached.
        if (activity == null) return
        ll_loading.visibility = View.GONE
        webView?.visibility = View.VISIBLE
    }

    /**
     * Publishes the entry to the web view, records the lookup and decides whether to show the buy
     * button.
     */
    fun showContentView(data: DictData) {
        // pageHtml is the bundled index.html bytes with the word data injected. It stays null when
        // the stream cannot be opened. It is set before loadUrl below, and use closes the stream
        // after reading.
        viewModel.searchWord = data.wordData
        viewModel.pageHtml = viewModel.openDictPageStream("https://localhost/index.html", "index.html")
            ?.use { it.readBytes() }?.let { HtmlInjector.buildDictPage(it, data.wordData) }
        tv_reload.visibility = View.GONE
        ll_activate.visibility = View.GONE
        ll_loading.visibility = View.GONE
        webView?.visibility = View.VISIBLE
        val pagesActivity = activity as? WordPagesActivity
        val isDefaultTheme = pagesActivity != null && pagesActivity.englishWordThemeZici == 0
        val color = getThemeColor(
            if (isDefaultTheme) R.color.color_toolbar_wordpage else R.color.color_toolbar_wordpage_green
        )
        // Same theme rule as showLoadingView.
        webView?.setBackgroundColor(color)
        webView?.loadUrl("https://localhost/index.html")
        onWebDialogShow(false)
        // Lets onResume refresh this entry's history row and enable the word menu.
        needUpdateHistory = true
        // Flags both screens whose history lists need refreshing. postValue delivers the map on
        // the main thread.
        val map = HashMap<String, Boolean>()
        map["home_main_activity"] = true
        map["suggestion_activity"] = true
        sharedModel?.historyUpdates?.postValue(map)
        WelderexLogApi.error(TAG, "dataList showContentView() and addQueryHistory() uwid=$wordUwid ")

        // Count the words looked up since the start of today
        val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
        // Reads at most the 200 most recently modified rows of this user with gtype "10032" and
        // state not "3", so todayCount never exceeds 200.
        var cursor: Cursor? = null
        var todayCount = 0
        try {
            val db = BaseApplication.getDatabase(false)
            cursor = db?.rawQuery(
                "select * from table_history where uid=? and state!=? and gtype=? order by modify_time DESC limit 200",
                arrayOf(uid, "3", "10032")
            )
            if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                cursor!!.moveToFirst()
                while (!cursor.isAfterLast) {
                    cursor.getString(cursor.getColumnIndex("uwid"))
                    val modifyTime = cursor.getLong(cursor.getColumnIndex("modify_time"))
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = System.currentTimeMillis()
                    calendar.set(Calendar.HOUR_OF_DAY, 0)
                    calendar.set(Calendar.SECOND, 0)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.MILLISECOND, 0)
                    // modify_time is compared in seconds against local midnight. For example,
                    // midnight at 1,700,000,000,000 ms gives a threshold of 1,700,000,000, so a
                    // row at 1,700,000,100 counts and one at 1,699,999,000 does not.
                    if (modifyTime > calendar.timeInMillis / 1000) {
                        todayCount++
                    }
                    cursor.moveToNext()
                }
            }
        } catch (e: Exception) {
            WelderexLogApi.exception(DatabaseLocks.tag(), e)
        } finally {
            WelderexAppDBApi.closeCursor(cursor)
        }

        // For example, with a limit of 10 and 10 rows today, the button appears only if
        // getFreeWordUwid returns true and product "2568192" is not authorized. Otherwise it stays
        // hidden.
        if (todayCount >= AuthHelper.getFreeQueryLimit(103)) {
            if (viewModel.getFreeWordUwid(activity as? BaseActivity, wordUwid) &&
                !WelderexAppAuthApi.isAuthorize("2568192", false)
            ) {
                free_word_to_buy.visibility = View.VISIBLE
                val priceInfo = ModuleInfoStore.ModuleInfoQuery.getPriceInfo("2568192", Gson())
                // In this branch the product was just found unauthorized, so the predicate matches
                // payType "onetime". A null price info leaves the text untouched.
                val subProductBean = priceInfo?.quantity_subs?.first {
                    if (WelderexAppAuthApi.isAuthorize("2568192", false)) it.payType == "upgrade"
                    else it.payType == "onetime"
                }
                if (subProductBean != null) {
                    // The upgrade text includes the price, or an empty string when there is none.
                    // The one-time text takes no arguments.
                    free_word_to_buy.text = if (subProductBean.payType == "upgrade") {
                        WelderexAppStringApi.text2Html(
                            getString(R.string.offer_purchases_v6, subProductBean.priceText ?: "")
                        )
                    } else {
                        WelderexAppStringApi.text2Html(getString(R.string.buy_directly_v6))
                    }
                }
                free_word_to_buy.visibility = View.VISIBLE
                // The click is handled by the free_word_to_buy branch of onClick.
                free_word_to_buy.setOnClickListener(this)
            } else {
                free_word_to_buy.visibility = View.GONE
            }
        } else {
            free_word_to_buy.visibility = View.GONE
        }

        // Add or refresh the query history entry of this word
        val uwid = wordUwid
        if (uwid != null) {
            val historyUid = WelderexAppAccountApi.getCurrentLoginUserUid()
            // The lock serializes this read-then-write with the same block in onResume. The cursor
            // is closed before execSQL in both branches. An existing row is updated with state 2,
            // and a new row is inserted with state 1. Both carry the current ts.
            synchronized(DatabaseLocks) {
                try {
                    val db = BaseApplication.getDatabase(true)
                    val historyCursor = db?.rawQuery(
                        "select * from table_history where uid=? and uwid=?;",
                        arrayOf(historyUid, uwid)
                    )
                    if (WelderexAppDBApi.isCursorNotEmpty(historyCursor)) {
                        WelderexAppDBApi.closeCursor(historyCursor)
                        db?.execSQL(
                            "update table_history set dtype=?, gtype=?, modify_time=?, state=? where uid=? and uwid=?;",
                            arrayOf<Any?>("", "10032", WelderexAppEnvApi.ts, 2, historyUid, uwid)
                        )
                    } else {
                        WelderexAppDBApi.closeCursor(historyCursor)
                        db?.execSQL(
                            "REPLACE INTO table_history (uid,uwid,dtype,gtype,state,modify_time) VALUES(?,?,?,?,?,?);",
                            arrayOf<Any?>(historyUid, uwid, "", "10032", 1, WelderexAppEnvApi.ts)
                        )
                    }
                } catch (e: Exception) {
                    WelderexLogApi.exception(DatabaseLocks.tag(), e)
                }
            }
        }

        // The try surrounds only the launch call. Anything thrown inside loadWordPage happens
        // within the coroutine.
        try {
            launch { loadWordPage(this@WordPageFragment) }
        } catch (e: Exception) {
            WelderexLogApi.exception(TAG, e)
        }
        // Only the first content display writes the timestamp, and later displays keep it.
        if (appLaunchTimes == 0L) {
            appLaunchTimes = WelderexAppEnvApi.ts.toLong()
            WelderexLogApi.info(TAG, "showMarketDialog --- appLaunchTimes = $appLaunchTimes")
        }
    }

    /**
     * Acts only while the host WordPagesActivity is resumed and not finishing. It locks the share
     * button, toolbar and word menu before asking the view model for the offer.
     */
    fun showPurchaseDialog() {
        val pagesActivity = activity as? WordPagesActivity
        if (pagesActivity != null && pagesActivity.resumed && !pagesActivity.isFinishing) {
            pagesActivity.findViewById<ImageView>(R.id.iv_word_share).isEnabled = false
            pagesActivity.setToolbarEnabled(false)
            pagesActivity.setWordMenuEnabled(false)
            val purchase = pagesActivity.viewModel.showPurchaseDialog(pagesActivity, 103)
            if (purchase != null) {
                // A non-null offer gets the dismiss action and the close handler below.
                purchase.dismissCallback = PurchaseDismissAction(purchase, pagesActivity)
                // Closing the offer gives back what it took; the entry stays behind the loading view.
                purchase.onCloseListener = {
                    purchase.dismiss()
                    pagesActivity.setToolbarEnabled(true)
                    pagesActivity.setWordMenuEnabled(true)
                    pagesActivity.updateToolbarMenuStatus2(false)
                }
            }
        }
    }

    /**
     * Replaces the reload text with the activation area, the VIP fragment and a wrapped list of
     * free words.
     */
    fun showRecommendWord() {
        if (activity == null) return

        ll_activate?.visibility = View.VISIBLE
        tv_reload?.visibility = View.GONE

        // A purchase made in the VIP fragment loads the entry again from scratch.
        attachChildFragment(R.id.pay_fragment_container, vipFragment)
        vipFragment.onPurchased = {
            loadWordData()
        }

        val adapter = FreeRecommendWordAdapter(viewModel)
        val fbl = FlexboxLayoutManager(context)
        fbl.alignItems = AlignItems.STRETCH
        fbl.justifyContent = JustifyContent.FLEX_START
        rc_recommend_word.adapter = adapter
        rc_recommend_word.layoutManager = fbl
        val freeWordList = ArrayList<String>()
        val json = WelderexAppFileApi.getAssetFileText("json/freeword.json")
        // The asset json/freeword.json must be a JSON array of strings. It is parsed with the view
        // model's Gson.
        val list: List<String> = viewModel.gson.fromJson(json, object : TypeToken<List<String>>() {}.type)
        freeWordList.addAll(list)
        adapter.setNewData(freeWordList)
        // Item clicks go to FragmentItemClickListener with this fragment and 1.
        adapter.setOnItemClickListener(FragmentItemClickListener(this, 1))
        ll_loading.visibility = View.GONE
    }

    /**
     * Needs wordUwid to be set, because both cache accesses use !!.
     */
    override fun initData() {
        extraInfo = viewModel.uwidCache[wordUwid!!]
        // The first visit to a uwid creates and caches its WordExtraInfo.
        if (extraInfo == null) {
            extraInfo = WordExtraInfo(wordUwid)
            viewModel.uwidCache.put(wordUwid!!, extraInfo)
        }
        val autoUwid = extraInfo?.auto_uwid
        // Without a redirect marker, the word is resolved using the cached gtype, or 10032 when
        // there is none. For example, child "c" with parent "p" ends with auto_uwid "c", word_uwid
        // and wordUwid "p", and both keys mapping to the same info.
        if (autoUwid.isNullOrEmpty()) {
            val word = viewModel.getDictWordByUwid(wordUwid, extraInfo?.gtype?.toInt() ?: 10032)
            if (word != null && !word.parentUwid.isNullOrEmpty()) {
                extraInfo?.auto_uwid = wordUwid
                extraInfo?.word_uwid = word.parentUwid
                wordUwid = word.parentUwid
                viewModel.uwidCache.put(wordUwid!!, extraInfo)
            }
        }
        // A value of 1 shows the search text. Exactly 0 hides it only when it is showing. null or
        // any other value just resets the flag.
        viewModel.searchWordLive.observe(this, Observer { showSearch: Int? ->
            if (showSearch == 1) {
                jsInterface?.toggleSearchText()
                searchTextShown = true
            } else {
                if (searchTextShown && showSearch == 0) jsInterface?.toggleSearchText()
                searchTextShown = false
            }
        })
        loadWordData()
    }

    /**
     * Stops both indicators, then asks the host to show the next word, passing a null uwid through
     * when there is none.
     */
    override fun onLoadMore() {
        swip_content_view.setRefreshing(false)
        swip_content_view.setLoadingMore(false)
        (activity as? WordPagesActivity)?.showWord(nextWord?.uwid)
    }

    override fun getLayoutId(): Int = R.layout.fragment_word_page

    /**
     * Scroll offset saved when scrolling is locked. onScrollChanged pins the web view back to it.
     */
    var scrollY = 0

    var scrollEnabled = true

    /**
     * The change is applied in a launched coroutine of the fragment. Swiping follows the lock only
     * when at least one neighbour exists, and locking stores the current offset.
     */
    override fun canVerticalScroll(enabled: Boolean) {
        WelderexLogApi.error(TAG, "canVerticalScroll enabled=$enabled")
        launch {
            scrollEnabled = enabled
            if (prevWord != null || nextWord != null) setSwipeEnabled(enabled)
            if (!enabled) scrollY = webView?.scrollY ?: 0
        }
    }

    /**
     * The web view uses the application context. Its layout params are cast to
     * FrameLayout.LayoutParams and widened to match the parent after it is added to swipe_target.
     */
    override fun initView() {
        jsInterface = WordPageJsInterface(viewModel, activity as? BaseActivity)
        webView = WelderexWebView(BaseApplication.instance, jsInterface!!, this)
        swipe_target.addView(webView)
        val params = webView!!.layoutParams as FrameLayout.LayoutParams
        params.width = FrameLayout.LayoutParams.MATCH_PARENT
        params.height = FrameLayout.LayoutParams.MATCH_PARENT
        webView!!.layoutParams = params
        jsInterface?.webView = webView
        jsInterface?.onWebViewScrollEnableListener = this
        jsInterface?.onWebDialogShowListener = this
        jsInterface?.onWebUrlRelocateListener = this
        webView?.setVerticalScrollBarEnabled(false)
        tv_reload.setOnClickListener(this)
        tv_activate.setOnClickListener(this)
        refreshHeader = swip_content_view.findViewById(R.id.swipe_refresh_header)
        loadMoreFooter = swip_content_view.findViewById(R.id.swipe_load_more_footer)
        swip_content_view.setOnRefreshListener(this)
        swip_content_view.setOnLoadMoreListener(this)
    }

    /**
     * Reload requires a network connection and otherwise shows a network error. Activate opens the
     * purchase screen.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_reload -> if (WelderexAppRequestApi.isNetworkAvailable(BaseApplication.instance)) loadWordData()
            else AppNavigator.showNetworkError(context)

            R.id.tv_activate -> startActivity(Intent(context, ProductPurchaseActivity::class.java))
            R.id.free_word_to_buy -> {
                // Selects the sub product with the same rule as showContentView and returns when
                // there is no price info or sub list.
                val homeModuleInfo = ModuleInfoStore.ModuleInfoQuery.getPriceInfo("2568192", Gson())
                val subProductBean = homeModuleInfo?.quantity_subs?.first {
                    if (WelderexAppAuthApi.isAuthorize("2568192", false)) it.payType == "upgrade"
                    else it.payType == "onetime"
                } ?: return
                // A product that needs login sends signed-out users to login instead of paying.
                if (subProductBean.needLogin && !WelderexAppAccountApi.isLogin()) {
                    BaseApplication.instance.startLogin(activity, null, null)
                } else {
                    viewModel.startPay(
                        activity as? BaseActivity, subProductBean.quantity.toString(),
                        subProductBean.priceText, "2568192"
                    ) { purchaseResultInfo: AppPurchaseResultInfo ->
                        if (purchaseResultInfo.payStatus) {
                            (activity as? WordPagesActivity)?.showWord(wordUwid)
                            // Only a successful payment redisplays this word and stores true under
                            // "082".
                            PreferenceDelegate.putPreference("082", true)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments wordUwid stays null, and initData would then fail on its !!.
        if (arguments != null) wordUwid = arguments?.getString("extra_uwid")
    }

    /**
     * The bridge is released with the view, but the field still holds it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        jsInterface?.let { it.release() }
    }

    override fun onPageFinished(s: String) {
        // The stored page settings (font size, content switch, theme, sound) reach a page once it has loaded.
        jsInterface?.settingDone(WordSearchViewModel.queryDictType(wordUwid))
        val activity = activity as? WordPagesActivity
        activity?.let {
            // The guide is shown on one page finish only, because the flag is cleared after the
            // first display. Later finishes hide it.
            if (it.showImageGuideEnglishPage) {
                it.findViewById<LinearLayout>(R.id.ll_word_page_guide).visibility = View.VISIBLE
                it.findViewById<View>(R.id.toolbar_mask).visibility = View.VISIBLE
                it.setGuideShowing(true)
                it.findViewById<LinearLayout>(R.id.ll_word_page_guide)
                    .setOnClickListener(WordPageGuideClickListener(it, 0))
                it.showImageGuideEnglishPage = false
            } else {
                it.findViewById<LinearLayout>(R.id.ll_word_page_guide).visibility = View.GONE
            }
        }
    }

    override fun onPageStarted(s: String) {}

    override fun onPause() {
        // Set before super.onPause so the flag is already true when pause handling runs.
        paused = true
        super.onPause()
    }

    override fun onProgressChanged(newProgress: Int) {}

    /**
     * Stops both indicators, then asks the host for the previous word.
     */
    override fun onRefresh() {
        swip_content_view.setRefreshing(false)
        swip_content_view.setLoadingMore(false)
        (activity as? WordPagesActivity)?.showWord(prevWord?.uwid)
    }

    /**
     * Serves every page resource through the view model. Search callbacks update the page text on
     * the main thread.
     */
    override fun onRequest(url: String): InputStream? {
        val onSearch: (String) -> Unit = { searchUwid ->
            launch(
                Dispatchers.Main,
                block = createWordPageTextUpdater(searchUwid)
            )
        }
        val onDownload: (String) -> Unit = { downloadUrl ->
            launch(
                Dispatchers.IO,
                block = createSaveRemoteBytesLambda(downloadUrl.substringAfterLast('/'), downloadUrl)
            )
        }
        var src = viewModel.openUrlStream(url, "", onSearch)
        // A missing resource becomes an empty 0-byte stream, so the web view never gets null, and
        // the reload view is shown on the main thread.
        if (src == null) {
            src = ByteArrayInputStream(ByteArray(0))
            launch(Dispatchers.Main) { showReloadView() }
        }
        return src
    }

    /**
     * Clears the pause flag. Once content has been shown, it refreshes the history row, enables
     * the menu and takes over any pending redirect from the host.
     */
    public override fun onResume() {
        super.onResume()
        paused = false
        if (needUpdateHistory) {
            WelderexLogApi.error(TAG, "dataList onResume updateQueryHistory() uwid=$wordUwid")
            val uwid = wordUwid
            if (uwid != null) {
                val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
                synchronized(DatabaseLocks) {
                    try {
                        val db = BaseApplication.getDatabase(true)
                        // Unlike showContentView, a missing row is not inserted here. Only
                        // existing rows get state 2 and the new ts.
                        val cursor = db?.rawQuery("select * from table_history where uid=? and uwid=?;",
                            arrayOf(uid, uwid)
                        )
                        if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                            WelderexAppDBApi.closeCursor(cursor)
                            db?.execSQL("update table_history set dtype=?, gtype=?, modify_time=?, state=? where uid=? and uwid=?;",
                                arrayOf<Any?>("", "10032", WelderexAppEnvApi.ts, 2, uid, uwid)
                            )
                        } else WelderexAppDBApi.closeCursor(cursor)
                    } catch (e: Exception) {
                        WelderexLogApi.exception(DatabaseLocks.tag(), e)
                    }
                }
            }
            (activity as? WordPagesActivity)?.setWordMenuEnabled(true)
            // A different host activity or an empty pending uwid skips the copy. Otherwise the
            // pending values move into extraInfo and are cleared on the activity.
            if (!(activity as? WordPagesActivity)?.pendingWordUwid.isNullOrEmpty()) {
                extraInfo?.senseIndex = (activity as? WordPagesActivity)?.pendingSenseIndex
                extraInfo?.auto_uwid = (activity as? WordPagesActivity)?.pendingAutoUwid
                (activity as? WordPagesActivity)?.pendingWordUwid = null
                (activity as? WordPagesActivity)?.pendingSenseIndex = null
                (activity as? WordPagesActivity)?.pendingAutoUwid = null
            }
        } else {
            (activity as? WordPagesActivity)?.setWordMenuEnabled(false)
        }
        // Runs on every resume, whether or not content is shown.
        launch { AdjacentWordLoader(this@WordPageFragment).load() }
    }

    override fun onScaleChanged(oldScale: Float, newScale: Float) {}

    override fun onScrollChanged(l: Int, t: Int, oldL: Int, oldT: Int) {
        // While locked, each scroll event snaps the page back to the saved offset. The
        // touch-interception request is made on every event.
        if (!scrollEnabled) webView?.scrollTo(0, scrollY)
        webView?.requestDisallowInterceptTouchEvent(true)
    }

    override fun onUrlRelocate(url: String, width: Int, height: Int) {
        launch(Dispatchers.Main) {
            // A relocation to index.html reruns the whole network load. Any other url is loaded
            // directly.
            if (url.contains("index.html")) {
                this@WordPageFragment.loadWordData()
            } else {
                webView?.loadUrl(url)
            }
        }
    }

    /**
     * Forwards to WebDialogShowTask in the host's scope, with a callback that hides the in-page
     * dialog. Nothing happens under any other host.
     */
    override fun onWebDialogShow(show: Boolean) {
        (activity as? WordPagesActivity)?.let {
            val hideDialog = { jsInterface?.hideWebInsideDialog() }
            WelderexLogApi.error(it.logTag(), "onWebDialogShow() show=$show")
            it.launch { WebDialogShowTask(it, show, hideDialog).run() }
        }
    }

    override fun onWebScrollX(scrollEnabled: Boolean) {
        (activity as? WordPagesActivity)?.let {
            // Forwards the page's horizontal-scroll state to the host's input lock, in the host's
            // scope.
            it.launch { WordPagesInputLockCoroutine(it, scrollEnabled).invoke(this) }
        }
    }

    companion object
}
