/*
 * Hosts the home screen and manages app-level state around it. initData2 registers a camera
 * shortcut when the device is not an educational device, connects the favorite-change and
 * sync-complete listeners to the sync manager's LiveData, and opens the screen named by the
 * "extra_auto_page" extra. initView first checks for a stored forced-upgrade version, and only
 * when no upgrade is pending does it schedule the login prompt, request server data through
 * HomeModelViewModel and show HomeMainFragment. onResume repeats that request once enough server
 * time has passed and shows any stored maintenance bulletin. The restarting flag links
 * restartApplication2 to onDestroy, so a destroy that is not a restart kills the app.
 */
package cn.telleto.android.digitize.module.home.ui

import android.Manifest
import android.content.Intent

import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.dict.ui.WordSearchActivity
import cn.telleto.android.digitize.module.camera.ui.TextRecognitionActivity
import cn.telleto.android.digitize.module.home.vm.HomeModelViewModel
import cn.telleto.android.digitize.module.lesson.ui.UserReviewIndexActivity
import cn.telleto.android.digitize.pojo.ServerMaintainInfo
import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi
import cn.telleto.android.digitize.repo.init.InitConfigHolder
import cn.telleto.android.digitize.repo.push.api.PushApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.welderex.account.api.WelderexAccountModuleApi
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppAuthApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppKeyboardApi
import com.welderex.framework.api.WelderexAppPermissionApi
import com.welderex.framework.api.WelderexAppThreadApi
import com.welderex.log.api.WelderexLogApi
import com.welderex.pay.api.WelderexAppPayApi

import welderex.app.AppNavigator
import com.google.gson.Gson
import welderex.app.MaintenanceDialogAction
import welderex.app.showMaintenanceDialog
import welderex.app.PreferenceDelegate
import welderex.app.ServerMaintainChecker
import welderex.app.TimeUtils
import welderex.app.UserLabelViewModel
import welderex.app.ViewModelFactory

import kotlinx.android.synthetic.main.activity_home_main_layout.fl_home_content
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : BaseActivity() {
    private var appTypeDtype: Int by PreferenceDelegate("095", 10032)
    /**
     * Only restartApplication2 sets this to true, and nothing here resets it. onDestroy reads it
     * to tell a self-restart apart from a real exit.
     */
    private var restarting: Boolean = false
    private var autoPage: String? = null

    /**
     * Both view models use this activity as owner, so lastServerTime on homeViewModel keeps its
     * value between onResume calls.
     */
    private val homeViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory()).get(HomeModelViewModel::class.java)
    }
    private val userLabelViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory()).get(UserLabelViewModel::class.java)
    }

    override fun initData2() {
        if (!WelderexAppEnvApi.isEducationalDevices) {
            // The intent names InitActivity explicitly and clears the task. Tapping the shortcut
            // therefore restarts from the init flow, with page type "camera".
            val cameraIntent = Intent(Intent.ACTION_VIEW).apply {
                setClassName(
                    "cn.telleto.android.digitize.sw_gjgdhycd_10032",
                    "cn.telleto.android.digitize.module.init.ui.InitActivity"
                )
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                action = Intent.ACTION_VIEW
                putExtra(
                    "extra_page_type",
                    "camera"
                )
            }
            val utilCamera = ShortcutInfoCompat.Builder(applicationContext, "shortcut_camera")
                .setShortLabel(getString(R.string.shortcut_camera))
                .setIntent(cameraIntent)
                .setIcon(IconCompat.createWithResource(this, R.drawable.ic_camera))
                .setCategories(setOf("android.shortcut.conversation"))
                .build()
            // A dynamic shortcut with an existing id replaces the old one, so running this on
            // every launch does not pile up duplicates.
            ShortcutManagerCompat.addDynamicShortcuts(this, listOf(utilCamera))
        }
        // A change naming a favorite (fid) refreshes the plans; one without marks the home page as loaded.
        addFavoriteDataChangeListener { fromScreen, _ ->
            if (fromScreen != null) {
                launch(Dispatchers.IO) {
                    BaseApplication.instance.learningPlanStateLive.state.postValue("all")
                }
            } else {
                syncManager?.historyUpdates?.postValue(hashMapOf("home_main_activity" to true))
                syncManager?.homeLoaded?.postValue(true)
            }
        }

        // Only an explicit true counts here; a null or false autoSync is ignored.
        addCommonDataSyncCompleteListener { autoSync ->
            if (autoSync == true) {
                // Reading value first stops homeLoaded from being posted true again when it is
                // already true.
                if (syncManager?.homeLoaded?.value != true) {
                    syncManager?.homeLoaded?.postValue(true)
                }
                syncManager?.historyUpdates?.postValue(hashMapOf("home_main_activity" to true))
            }
        }
        // Loads the push API
        PushApi.Companion
        autoPage = intent.getStringExtra("extra_auto_page")
        if (!autoPage.isNullOrEmpty()) {
            var nextIntent: Intent? = null
            // An unrecognised page value leaves nextIntent null, so nothing is started.
            when (autoPage) {
                "review" -> {
                    // A null or empty pending-review list sends the user to
                    // MemorizeSelectionActivity. Otherwise the user goes to the review index.
                    if (ReviewPlanApi.getPendingReviewBeans().isNullOrEmpty()) {
                        nextIntent = Intent(activeActivity, MemorizeSelectionActivity::class.java)
                    } else {
                        nextIntent = Intent(activeActivity, UserReviewIndexActivity::class.java)
                    }
                }
                "search" -> {
                    nextIntent = Intent(activeActivity, WordSearchActivity::class.java)
                }
                "index" -> {
                    // "index" opens the same search screen as "search", but with default tab 1.
                    nextIntent = Intent(activeActivity, WordSearchActivity::class.java)
                    nextIntent?.putExtra("extra_default_tab", 1)
                }
                "camera" -> {
                    // Camera starts its activity inside the permission callback, using request
                    // code 1003, so nextIntent stays null for this case.
                    WelderexAppPermissionApi.doSomethingWithCheckPermissionInActivity(this, Manifest.permission.CAMERA, 1003, {
                        startActivity(Intent(activeActivity, TextRecognitionActivity::class.java))
                    })
                }
            }
            nextIntent?.apply { startActivity(this) }
        }
    }

    override fun getLayoutId(): Int =
        R.layout.activity_home_main_layout

    override fun initView() {
        WelderexAppPayApi.startPayService(this)
        // These are local delegated properties, so each assignment below writes straight through
        // to preferences.
        var forceUpdate by PreferenceDelegate("version_force_update", "")
        var forceContent by PreferenceDelegate("content_force_update", "")
        var title by PreferenceDelegate(
            "title_force_update",
            BaseApplication.instance.getString(R.string.update_dialog_title)
        )
        var btnNegativeTitle by PreferenceDelegate(
            "negative_force_update",
            BaseApplication.instance.getString(R.string.exit_app)
        )
        var btnPositiveTitle by PreferenceDelegate(
            "positive_force_update",
            BaseApplication.instance.getString(R.string.upgrade_sure)
        )
        WelderexLogApi.info(
            InitConfigHolder.TAG,
            "hasUnDoneForcedUpgradeAppTask() limitAppVersion=$forceUpdate version=${WelderexAppEnvApi.version}"
        )
        val obligatory: Boolean
        // An upgrade counts as pending only when a version is stored and compareVersion(stored,
        // running) is positive.
        if (!forceUpdate.isNullOrEmpty() &&
            WelderexAppEnvApi.compareVersion(forceUpdate, WelderexAppEnvApi.version) > 0
        ) {
            launch {
                InitConfigHolder.showForceUpdateDialog(
                    this@MainActivity,
                    title,
                    forceContent,
                    btnPositiveTitle,
                    btnNegativeTitle
                )
            }
            obligatory = true
        } else {
            // Clearing all five values stops a stale requirement from coming back. An empty
            // forceUpdate also skips this check on the next launch.
            forceUpdate = ""
            forceContent = ""
            title = ""
            btnNegativeTitle = ""
            btnPositiveTitle = ""
            obligatory = false
        }
        // While an upgrade is pending, no login prompt, server request or home fragment is
        // started.
        if (!obligatory) {
            launch {
                delay(1000L)
                // After a one-second wait, login is forced only for a logged-out user who has at
                // least one order grant.
                val userOrderGrants = WelderexAppAuthApi.getUserOrderGrants(false)
                if (!WelderexAppAccountApi.isLogin() && userOrderGrants.isNotEmpty()) {
                    BaseApplication.instance.startLogin(activeActivity, null, null)
                }
            }
            // The restart flag is cleared in preferences before the activity restarts itself.
            val onRestartNeeded: (Boolean) -> Unit = {
                if (it) {
                    PreferenceDelegate.putPreference("need_restart_main_page", false)
                    restartApplication2()
                }
            }
            val onDataLoaded: () -> Unit = {
                WelderexAccountModuleApi.checkAccountStatus(activeActivity)
                syncManager?.checkAccountStatusAsync?.postValue(true)
            }
            // The value is stored in seconds. A non-zero value is also what enables the refresh
            // check in onResume.
            homeViewModel.lastServerTime = WelderexAppEnvApi.servertime / 1000
            WelderexLogApi.error(HomeModelViewModel.logTag, "initServerData() time = ${homeViewModel.lastServerTime}")
            // The flag is read once here and passed by value, so changes made later during the
            // request are not seen by this call.
            val accountChecked by PreferenceDelegate("087", false)
            // The request runs on IO in the view model's scope, which ends when the view model is
            // cleared.
            homeViewModel.viewModelScope.launch(Dispatchers.IO) {
                homeViewModel.requestServerData(this@MainActivity, accountChecked, onRestartNeeded, onDataLoaded)
            }
            switchFragment(R.id.fl_home_content, HomeMainFragment(), false)
        }
    }

    /**
     * Sets restarting before finishing, so the onDestroy that follows does not kill the process.
     * The loading dialog is dismissed on the UI thread whether or not the restart throws.
     */
    fun restartApplication2() {
        restarting = true
        val application = BaseApplication.instance
        try {
            WelderexLogApi.nLog("restartApplication() activity=MainActivity")
            // The current intent is kept so the new instance gets the same extras, such as
            // extra_auto_page.
            val restartIntent = intent
            finishActivity()
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            startActivity(restartIntent)
        } catch (e: Exception) {
            WelderexLogApi.exception(logTag(), e)
        } finally {
            WelderexAppThreadApi.executeUiTask { dismissLoadingDialog() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any destroy not caused by restartApplication2 ends the whole app.
        if (!restarting) {
            BaseApplication.instance.killApp()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent restarts the page only when it carries extra_restart set to true.
        intent?.getBooleanExtra("extra_restart", false)?.let {
            if (it) restartApplication2()
        }
    }

    override fun onResume() {
        super.onResume()
        val onRestartNeeded: (Boolean) -> Unit = {
            if (it) {
                PreferenceDelegate.putPreference("need_restart_main_page", false)
                restartApplication2()
            }
        }
        val onDataLoaded: () -> Unit = {
            syncManager?.checkAccountStatusAsync?.postValue(true)
        }
        // A value of 0 means initView never sent a request, for example because an upgrade is
        // pending, so no refresh happens. The gap check is strict: with lastServerTime 1000 and a
        // gap of 600, now 1601 refreshes but 1600 does not.
        if (homeViewModel.lastServerTime > 0L) {
            val now = WelderexAppEnvApi.servertime / 1000
            if (now - homeViewModel.lastServerTime > homeViewModel.homeResourceCheckTimeGap) {
                // The timestamp is updated before the request, so repeated resumes inside the gap
                // do not send it again.
                homeViewModel.lastServerTime = now
                WelderexLogApi.error(
                    HomeModelViewModel.logTag,
                    "updateServerData() time = ${homeViewModel.lastServerTime}"
                )
                val accountChecked by PreferenceDelegate("087", false)
                // Unlike initView, which checks account status in onDataLoaded, this path checks
                // only while the stored flag is false.
                if (!accountChecked) {
                    WelderexAccountModuleApi.checkAccountStatus(this)
                }
                homeViewModel.viewModelScope.launch(Dispatchers.IO) {
                    homeViewModel.requestServerData(this@MainActivity, accountChecked, onRestartNeeded, onDataLoaded)
                }
            }
        }
        launch(Dispatchers.Main) {
            // The 300 ms delay runs before the keyboard is hidden and the bulletin is read.
            delay(300L)
            WelderexAppKeyboardApi.hideKeyboard(fl_home_content)
            var userBulletinBoard by PreferenceDelegate("104_", "")
            var bulletinShownTimestamp by PreferenceDelegate("update_maintain_shown_ts", 0L)
            val bulletinStr by PreferenceDelegate("update_maintain_json", "")
            // An empty stored bulletin skips every dialog below.
            if (bulletinStr.isNotEmpty()) {
                val bulletin = Gson().fromJson(bulletinStr, ServerMaintainInfo::class.java)
                if (bulletin != null) {
                    val nowTimestamp = WelderexAppEnvApi.servertime / 1000L
                    // A missing start or end becomes 0. With both missing, the window is 0..0, so
                    // any positive now takes the warning branch.
                    val startTime = bulletin.start ?: 0L
                    val endTime = bulletin.end ?: 0L
                    // Both ends are inclusive: with start 100 and end 200, now 200 is still inside
                    // the maintenance window.
                    if (nowTimestamp in startTime..endTime) {
                        //显示系统公告
                        if (bulletin.action == "exit") {
                            this@MainActivity.launch {
                                ServerMaintainChecker.showForceNewVersionAlert(this@MainActivity, bulletin)
                            }
                        } else {
                            this@MainActivity.launch {
                                showMaintenanceDialog(this@MainActivity, bulletin)
                            }
                        }
                    } else {
                        // Outside the window, only a non-empty warningContent can produce a
                        // notice.
                        if (bulletin.warningContent?.isNotEmpty() == true) {
                            var needShow = true
                            // A one-time warning is shown once for each distinct content. The new
                            // content is saved before the dialog opens, so showing the same text
                            // again is suppressed.
                            if (bulletin.warningOneTime == true) {
                                if (userBulletinBoard != bulletin.warningContent) {
                                    userBulletinBoard = bulletin.warningContent.toString()
                                } else {
                                    needShow = false
                                }
                            } else {
                                // A recurring warning is shown when the stored marker differs from
                                // TimeUtils.currentDay(), meaning at most once per day.
                                needShow = bulletinShownTimestamp != TimeUtils.currentDay()
                            }
                            if (needShow) {
                                AppNavigator.showNoticeDialog(
                                    this@MainActivity,
                                    bulletin.title,
                                    bulletin.warningContent,
                                    bulletin.button,
                                    MaintenanceDialogAction(),
                                    null,
                                    null
                                )
                                // Storing today's value here is what suppresses the recurring
                                // warning until the day changes.
                                val nowDateStr = TimeUtils.currentDay()
                                bulletinShownTimestamp = nowDateStr
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // The flag is set on every focus change, before the base class handles the change.
        lightStatusBar = true
        super.onWindowFocusChanged(hasFocus)
    }
}
