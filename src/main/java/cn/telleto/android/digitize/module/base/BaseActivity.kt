/*
 * Base for the app's activities, holding the plumbing they share: opening word pages and home
 * modules, local-broadcast listeners, view-model lookup and statistics labels. Word-page requests
 * take one of two paths. Inside MainPadActivity they are posted as Event bundles to the activity's
 * StatusViewModel. Elsewhere they start WordPagesActivity or WordPageSliceActivity with a
 * WordExtraInfo extra. onCreate sets activeActivity and syncManager first; receivers registered
 * through the add…Listener methods are unregistered and cleared in onDestroy. Mini-program
 * messages arrive through the listener set in onCreate, and events go back out through
 * pluginEventSink.
 */
package cn.telleto.android.digitize.module.base

import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.dict.ui.WordPageSliceActivity
import cn.telleto.android.digitize.module.dict.ui.WordPagesActivity
import cn.telleto.android.digitize.module.home.ui.HomeModuleIdiomStoryWebActivity
import cn.telleto.android.digitize.module.home.ui.HomeModuleWanXianChuActivity
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.module.home.ui.MainPadActivity
import cn.telleto.android.digitize.module.purchase.ui.ProductPurchaseActivity
import cn.telleto.android.digitize.pojo.WordExtraInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.welderex.ciku.DaoAppHdb
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppResApi
import com.welderex.framework.api.WelderexAppSocketApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.base.AppBaseActivity
import com.welderex.log.api.WelderexLogApi

import welderex.app.Event
import welderex.app.FragmentBackHelper
import welderex.app.ModuleInfoStore.ModuleInfoQuery
import welderex.app.Analytics
import welderex.app.StatusViewModel
import welderex.app.SharedViewModel

import io.flutter.plugin.common.EventChannel

import org.json.JSONObject

abstract class BaseActivity : AppBaseActivity() {

    companion object {

        /**
         * Opens by position only: the uwid is null, so the page is chosen from the index alone.
         */
        fun openWordPageByIndex(activity: BaseActivity, index: Int) {
            activity.openWordPage(null, index)
        }

        /**
         * A null uwid opens nothing; any other uwid opens at index 0.
         */
        fun openWordPageByUwid(activity: BaseActivity, uwid: String?) {
            if (uwid != null) activity.openWordPage(uwid, 0)
        }

    }

    /**
     * Taken from the application's view-model provider in onCreate, so every activity gets the
     * same SharedViewModel instance.
     */
    var syncManager: SharedViewModel? = null
    /**
     * Created on the first obtainViewModel call and scoped to this activity.
     */
    var viewModelProvider: ViewModelProvider? = null
    /**
     * Set to this in onCreate and cleared in onDestroy; used as the context of the word-page
     * intents.
     */
    var activeActivity: BaseActivity? = null
    var favoriteChangeReceiver: FavoriteDataChangeReceiver? = null
    var commonDataSyncReceiver: CommonDataSyncCompleteReceiver? = null
    var resumed: Boolean = false  //界面是否处于Resume状态
    /** Set true by a screen whose content shows through the navigation bar: the bar turns transparent. */
    var navBarTransparent2 = false
        set(value) {
            // Setting it back to false leaves the current colour unchanged.
            field = value
            if (value) window.navigationBarColor = android.graphics.Color.TRANSPARENT
        }
    /** Where events for the mini program (Flutter) go; null while no mini program listens. */
    var pluginEventSink: EventChannel.EventSink? = null

    private val viewCache: MutableMap<Int, View?> = mutableMapOf()
    /**
     * Returns the cached view if there is one, otherwise looks it up and caches it. A lookup that
     * finds nothing is not cached, so later calls search again. A found view stays in the map for
     * the activity's lifetime.
     */
    open fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View?>(id)?.also { viewCache[id] = it }
    }


    /**
     * Registers at most one receiver per activity; once one is set, later calls are ignored along
     * with their listener. For example, calling with listener A and then B keeps only A. The
     * receiver stays registered until onDestroy.
     */
    fun addCommonDataSyncCompleteListener(listener: ((Boolean) -> Unit)?) {
        if (commonDataSyncReceiver == null) {
            commonDataSyncReceiver = CommonDataSyncCompleteReceiver(listener)
            val filter = IntentFilter()
            filter.addAction("cn.dict.android.digitize.10032.sync.common.data.receiver")
            filter.addAction("cn.dict.android.digitize.10032.sync.start.data.receiver")
            LocalBroadcastManager.getInstance(this).registerReceiver(commonDataSyncReceiver!!, filter)
        }
    }

    /**
     * Uses the same once-only registration as the sync listener; the listener receives the fid and
     * type as decoded by FavoriteDataChangeReceiver.
     */
    fun addFavoriteDataChangeListener(listener: (((Int?, Int?) -> Unit))?) {
        if (favoriteChangeReceiver == null) {
            favoriteChangeReceiver = FavoriteDataChangeReceiver(listener)
            val filter = IntentFilter()
            filter.addAction("cn.dict.android.digitize.10032.favorite.data.receiver")
            LocalBroadcastManager.getInstance(this).registerReceiver(favoriteChangeReceiver!!, filter)
        }
    }

    fun openWordPageForInfo(extra: WordExtraInfo) {
        if (this is MainPadActivity) {//主页中的词典
            val flagValue = wordViewModel.flagValue.value
            // When the view model's flag holds true, the bundle goes to resultBundle; when the
            // flag is unset or false, it goes to navigationBundle.
            val status = if (flagValue != null && flagValue.value as Boolean) {
                wordViewModel.resultBundle
            } else {
                wordViewModel.navigationBundle
            }
            status.postValue(
                Event(
                    bundleOf(
                        "extra_uwid" to extra.word_uwid,
                        "auto_uwid" to extra.auto_uwid,
                        "extra_uwid_location" to extra.uwidIndex
                    )
                )
            )
        } else {
            // The sliced word page is used only when WelderexAppEnvApi.isEducationalDevicesFreeApp
            // is true and DaoAppHdb.isPageSliceSupported() returns true; every other case opens
            // WordPagesActivity.
            val intent = if (WelderexAppEnvApi.isEducationalDevicesFreeApp && DaoAppHdb.isPageSliceSupported()) {
                Intent(activeActivity, WordPageSliceActivity::class.java)
            } else {
                Intent(activeActivity, WordPagesActivity::class.java)
            }
            intent.putExtra("extra_data", extra)
            startActivity(intent)
        }
    }

    /**
     * Inside MainPadActivity, isWordPage picks the stream: true posts to resultBundle, false to
     * navigationBundle. Outside it the flag has no effect.
     */
    fun openWordPage(word_uwid: String?, index: Int, isWordPage: Boolean = false) {
        var wordExtraInfo = WordExtraInfo(word_uwid)
        wordExtraInfo.auto_uwid = null
        // Negative indices are clamped to 0, so -3 becomes 0. The clamped value only reaches the
        // intent path; the MainPadActivity bundles carry the index as passed.
        if (index < 0) {
            wordExtraInfo.uwidIndex = 0
        } else {
            wordExtraInfo.uwidIndex = index
        }
        wordExtraInfo.gtype = "${WelderexAppEnvApi.gtypeId}"
        if (this is MainPadActivity) {//主页中的词典
            if (isWordPage) {
                wordViewModel.resultBundle.postValue(
                    Event(
                        bundleOf(
                            "extra_uwid" to word_uwid,
                            "auto_uwid" to null,
                            "extra_uwid_location" to index,
                        )
                    )
                )
            } else {
                wordViewModel.navigationBundle.postValue(
                    Event(
                        bundleOf(
                            "extra_uwid" to word_uwid,
                            "auto_uwid" to null,
                            "extra_uwid_location" to index,
                        )
                    )
                )
            }
        } else {
            if (word_uwid != null) {
                // The uwid is inserted at the head of WelderexAppResApi.uwidQueue before the page
                // starts; a null uwid leaves the queue untouched.
                WelderexAppResApi.uwidQueue.add(0, word_uwid)
            }
            val intent = if (WelderexAppEnvApi.isEducationalDevicesFreeApp && DaoAppHdb.isPageSliceSupported()) {
                Intent(activeActivity, WordPageSliceActivity::class.java)
            } else {
                Intent(activeActivity, WordPagesActivity::class.java)
            }
            intent.putExtra("extra_data", wordExtraInfo)
            startActivity(intent)
        }
    }

    /**
     * Outside MainPadActivity, auto_uwid equals the uwid, tabs are off, and the plain
     * WordPagesActivity is always used, never the sliced one. Inside MainPadActivity the dtype is
     * not forwarded; only the two uwid keys are posted.
     */
    fun openWordPageWithDtype(word_uwid: String?, dtype: String) {
        if (this is MainPadActivity) {//主页中的词典
            wordViewModel.navigationBundle.postValue(
                Event(
                    bundleOf(
                        "extra_uwid" to word_uwid,
                        "auto_uwid" to word_uwid,
                    )
                )
            )
        } else {
            val wordExtraInfo = WordExtraInfo(word_uwid)
            wordExtraInfo.auto_uwid = word_uwid
            wordExtraInfo.needActives = null
            wordExtraInfo.activeDtype = dtype
            wordExtraInfo.uwidIndex = 0
            wordExtraInfo.hasTabs = "0"
            val intent = Intent(activeActivity, WordPagesActivity::class.java)
            intent.putExtra("extra_data", wordExtraInfo)
            startActivity(intent)
        }
    }

    /** 发送跳转到词条页消息到小程序  */
    fun sendUwidJumpEvent(uwid: String, auto: String?) {
        // A null auto is sent as an empty string, so ("a1", null) sends uwid "a1" and auto "".
        val job = JSONObject()
        job.put("welderex_event_key_page", "welderex_event_update_page")
        job.put("welderex_event_key_env_changed", "welderex_event_key_uwid_jump")
        job.put("uwid", uwid)
        job.put("auto", auto ?: "")

        val jobStr = job.toString()
        WelderexLogApi.error("c81", "getPluginEventSink:eventData:$jobStr")
        // Delivered on the UI thread; if pluginEventSink is null at that moment, the event is
        // dropped.
        runOnUiThread { pluginEventSink?.success(jobStr) }
    }

    fun <T : ViewModel> obtainViewModel(viewModelClass: Class<T>): T {
        if (viewModelProvider == null) {
            viewModelProvider = ViewModelProvider(this)
        }

        // Repeated calls with the same class return the same instance for as long as this
        // activity's store lives.
        return viewModelProvider!!.get(viewModelClass) as T
    }

    /**
     * Resolved on first access through obtainViewModel, so it shares the activity-scoped provider.
     */
    val wordViewModel: StatusViewModel by lazy { obtainViewModel(StatusViewModel::class.java) }


    /**
     * Maps the runtime class's simple name to a statistics label. Names not listed yield an empty
     * string rather than null. Subclasses that need null or a different label override this
     * getter.
     */
    open val statisticLabel: String?
        get() {
            WelderexLogApi.info(":AppStatisticLabelHelper:", "" + javaClass.simpleName)
            when (javaClass.simpleName) {

                "MemorizeSelectionActivity" -> return "app_41_" + getString(R.string.home_memorize_title)
                "WordExamActivity" -> return "app_41_" + getString(R.string.home_memorize_title)
                "ReviewStudyActivity" -> return "app_41_" + getString(R.string.home_memorize_title)
                "SceneImageWebActivity" -> return "app_41_" + getString(R.string.title_daily_image)
                "SceneImageActivity" -> return "app_41_" + getString(R.string.title_daily_image)
                "SceneImageListFragment" -> return "app_41_" + getString(R.string.title_daily_image)
                "FuluCkxxActivity" -> return "app_41_" + getString(R.string.title_fulu_ckxx)
                "RobotChatActivity" -> return "app_41_" + getString(R.string.robot_title)
                "IndexActivity" -> return "app_41_" + getString(R.string.shortcut_index)
                "WordSearchActivity" -> return "app_43"
                "WordIndexV5Activity" -> return "app_41_" + getString(R.string.title_classify)
                "ExamResultShareActivity" -> return "app_41_" + getString(R.string.home_memorize_title)
                "SceneImageShowActivity" -> return "app_41_" + getString(R.string.title_daily_image)
                "WordPagesActivity"-> return "app_44"
            }
            return ""
        }

    /**
     * 打开首页模块
     */
    fun openHomeModule2(mDtype: String?, mInitPage: String? = null, mContentId: String? = null, onlyGetIntent: Boolean = false): Intent? {
        // A null or empty dtype returns null without starting anything.
        if (mDtype.isNullOrEmpty()) return null
        val info = ModuleInfoQuery.getIntroInfo(mDtype, Gson())
        // The category of the module info looked up for mDtype picks the screen. With
        // onlyGetIntent true, the built intent is returned without being started; otherwise it is
        // started and null is returned. The "4" and "1" branches return from inside apply, so only
        // the else branch reaches the log and start below.
        val intent: Intent = when (info?.category) {
            "7" -> {
                // Category "7" neither builds nor starts an intent.
                return null
            }

            "4" -> {
                Intent(this@BaseActivity, ProductPurchaseActivity::class.java).apply {
                    if (!onlyGetIntent)  startActivity(this)
                    return if (onlyGetIntent)  this else null
                }
            }

            "1" -> {
                val gson = Gson()
                // The parent decides the series. With a parent, dtypeLesson is the parent's id.
                // Without one, the module counts as its own series: pdtype becomes its dtype and
                // dtypeLesson its id.
                var pdtype = ModuleInfoQuery.getIntroInfo(info!!.dtype, gson)?.parent

                val dtypeLesson = if (!pdtype.isNullOrEmpty()) {
                    ModuleInfoQuery.getIntroInfo(pdtype, gson)?.id
                } else {
                    pdtype = info.dtype
                    info.id
                }

                // For example, a module whose parent is "5017", or a parentless module whose own
                // dtype is "5018", opens HomeModuleWanXianChuActivity with the module's own dtype
                // and id.
                if (pdtype == "5017" || pdtype == "5018") {
                    Intent(this@BaseActivity, HomeModuleWanXianChuActivity::class.java).apply {
                        putExtra("extra_dtype", info.dtype)
                        putExtra("extra_id", info.id)
                        if (!onlyGetIntent)  startActivity(this)
                        return if (onlyGetIntent)  this else null
                    }

                } else {
                    /* 其他尧的讲堂(系列)，均跳转到列表或是详情页 */
                    Intent(this@BaseActivity, HomeModuleIdiomStoryWebActivity::class.java).apply {
                        putExtra(
                            "extra_data", info.dtype //课程
                        )
                        putExtra(
                            "extra_id", dtypeLesson //讲堂（系列）
                        )
                        // An init page of "1" opens the detail page for mContentId using
                        // recommend_path. Any other value, null included, opens the list page
                        // using list_path.
                        if (mInitPage == "1") {
                            putExtra("extra_content_id", mContentId)
                            putExtra("extra_html", info.recommend_path)
                            putExtra("extra_page", "go_to_detail_page")
                        } else {
                            putExtra("extra_page", "go_to_list_page")
                            putExtra("extra_html", info.list_path)
                        }
                        if (!onlyGetIntent)  startActivity(this)
                        return if (onlyGetIntent) this else null
                    }
                }
            }

            else -> {
                // Also reached when no module info is found, because a null category falls through
                // to here; unknown dtypes therefore open the purchase screen.
                Intent(this@BaseActivity, ProductPurchaseActivity::class.java)
            }
        }
        WelderexLogApi.nLog("openHomeModule() dtype=${info?.dtype} category=${info?.category} not support！")
        if (!onlyGetIntent) startActivity(intent)
        return if (onlyGetIntent) intent else null
    }

    fun showSnackbar(message: String?) {

        try {
            // Null or empty messages show nothing, and any exception from Snackbar is logged
            // instead of thrown.
            if (message.isNullOrEmpty()) return
            Snackbar.make(window.decorView, message, Snackbar.LENGTH_SHORT).show()
        } catch (e: Exception) {
            WelderexLogApi.exception(logTag(), e)
        }
    }

    fun showToast(message: String?) {
        WelderexAppUiApi.showToast(message)
    }

    /**
     * Every finish() call is redirected to finishActivity(), including the one super.onBackPressed
     * makes.
     */
    override fun finish() {
        finishActivity()
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager//弹出任意一个Fragment，不关闭Activity
        // Back first pops a fragment through FragmentBackHelper; the activity handles back itself
        // only when nothing was popped.
        if (!FragmentBackHelper.popAnyFragment(currentFragment)) {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both fields are set before super.onCreate, so they are already in place when creation
        // runs.
        activeActivity = this
        syncManager = (applicationContext as BaseApplication).getAppViewModelProvider().get(SharedViewModel::class.java)


        if (WelderexAppEnvApi.isEducationalDevicesFreeApp && "_yyb".equals("kyd", ignoreCase = false)) {
            val res = resources
            val metrics = res.displayMetrics
            if (metrics.widthPixels == 720) {
                val pMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(pMetrics)
                pMetrics.density = 1.6f
                pMetrics.densityDpi = 220
                pMetrics.heightPixels = 1280
                pMetrics.widthPixels = 720
                pMetrics.scaledDensity = 1.6f
                res.displayMetrics.setTo(pMetrics)
            }
        }

        super.onCreate(savedInstanceState)

        if (getLayoutId() > 0) {
            // When the activity has a layout, an iv_back image without a click listener is wired
            // to finishActivity(); one that a subclass already wired is left alone.
            val ivBack = findCachedView(R.id.iv_back) as ImageView?
            if (ivBack != null && !ivBack.hasOnClickListeners()) {
                (findCachedView(R.id.iv_back) as ImageView?)?.setOnClickListener { finishActivity() }
            }
        }

        // 接收小程序消息
        addMiniProRespListener {
            // Mini-program messages of type "dict" open the word page for their uwid. Other types
            // are ignored, and malformed JSON or any other failure is swallowed.
            try {
                val json = JSONObject(it)
                when (json.optString("type")) {
                    "dict" -> openWordPageByUwid(this, json.optString("uwid"))
                }
            } catch (ignore: Throwable) {
            }
        }

        // 启动监听服务
        if (this is MainActivity || this is MainPadActivity) {
            // Only the main screens start the socket connection and the app status check, and
            // EmptyCallback discards that check's result.
            WelderexAppSocketApi.startConnecting()
            BaseApplication.instance.checkAppStatus(EmptyCallback())
            pageName = "app_46"
        }

        // The label fills pageName only when pageName is still empty, so the "app_46" set above
        // for the main screens is kept.
        statisticLabel?.let { if (pageName.isNullOrEmpty()) pageName = it }

        WelderexLogApi.debug(logTag(),"only 8027 support floating search!")
    }

    override fun onDestroy() {
        // Copied to a local so the nullable property can be passed to unregisterReceiver; clearing
        // the field afterwards lets the add method register again.
        val favoriteChangeReceiver = favoriteChangeReceiver
        if (favoriteChangeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(favoriteChangeReceiver)
            this.favoriteChangeReceiver = null
        }

        val commonDataSyncReceiver = commonDataSyncReceiver
        if (commonDataSyncReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(commonDataSyncReceiver)
            this.commonDataSyncReceiver = null
        }

        // Cleared so the destroyed activity is no longer used as an intent context.
        activeActivity = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Cleared after super.onPause and set after super.onResume, so it is true only between
        // those two points.
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        val nowTime = System.currentTimeMillis()
        resumed = true

        // APP活跃统计
        if (this is MainActivity || this is MainPadActivity) {
            // Counted on every resume of a main screen, not only on launch.
            Analytics.trackEvent("app_00")
        }
    }

    /**
     * Final, so every single-argument start goes through the two-argument overload with an empty
     * options bundle; subclasses customise that overload instead.
     */
    final override fun startActivity(intent: Intent?) {
        startActivity(intent, bundleOf())
    }

}
