/*
 * Hosts a Flutter screen in a fragment activity and ties its lifecycle to app services: a floating
 * media view laid over the window, daily page-duration accounting, keyboard hiding, payment
 * results and a local login-status broadcast. onCreate registers the login receiver and, when both
 * environment checks pass, attaches the floating view hidden to the decor view. onResume records
 * the resume time and restores the view's saved position, and onStop turns the time since that
 * resume into a duration on an IO coroutine. onDestroy cancels the shared coroutine job,
 * unregisters the receiver and hides the view.
 */
package com.welderex.flutter.bridge.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Bundle
import android.view.ViewGroup

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppKeyboardApi
import com.welderex.framework.base.AppBaseApplication
import com.welderex.log.api.WelderexLogApi
import com.welderex.pay.api.WelderexAppPayApi

import welderex.app.ActivityRunnable2
import welderex.app.FloatingMediaStore
import welderex.app.FloatingMediaView
import welderex.app.addDailyPageDuration
import welderex.app.setVisible

import io.flutter.embedding.android.FlutterFragmentActivity

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WelderexFlutterBridgeActivity : FlutterFragmentActivity(), CoroutineScope {

    /** 每天统计的页面 */
    val pageType: Int = 2

    private val logTag: String by lazy { javaClass.simpleName }

    /**
     * Lazily created once, so every coroutineContext read shares the same job and cancelling it in
     * onDestroy stops all coroutines launched here.
     */
    private val job: CompletableJob by lazy { Job() }

    /**
     * Main is the default dispatcher, and launch(Dispatchers.IO) replaces only the dispatcher
     * while keeping this job as parent.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /** 用户信息更新广播 */
    private var userLoginReceiver: BroadcastReceiver? = null

    /** 恢复时的时间 */
    private var resumeTimeMillis: Long = 0

    /** 悬浮播放器 */
    private var floatingMediaView: FloatingMediaView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hardware volume keys adjust the music stream while this activity is in front.
        volumeControlStream = AudioManager.STREAM_MUSIC
        addUserLoginListener {
            val isLogin = it
        }
        if (WelderexAppEnvApi.isAgreeWelderexProtocol() && WelderexAppEnvApi.isSupportFloatingMediaPlayView()) {
            // Guard keeps one floating view per activity instance.
            if (floatingMediaView == null) {
                floatingMediaView = FloatingMediaView(this)
            }
            val decorView = window.decorView
            if (decorView is ViewGroup) {
                decorView.addView(floatingMediaView)
            }
            floatingMediaView?.setVisible(false)
        }
    }

    override fun onResume() {
        super.onResume()
        resumeTimeMillis = System.currentTimeMillis()
        // 恢复悬浮播放器的位置
        floatingMediaView?.let { view ->
            WelderexLogApi.error(logTag, "relocationFloatingMediaView()")
            // Failures while repositioning are logged instead of crashing the resume.
            runCatching {
                // A saved position of zero on both axes counts as none and leaves the layout
                // position as is; lastX=0 with lastY=120 still restores both coordinates.
                if (FloatingMediaStore.instance.lastX > 0F || FloatingMediaStore.instance.lastY > 0F) {
                    view.x = FloatingMediaStore.instance.lastX
                    view.y = FloatingMediaStore.instance.lastY
                }
                view.refresh()
            }.exceptionOrNull()?.let {
                WelderexLogApi.exception(logTag, it)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        floatingMediaView?.let {
            val displayMetrics = it.resources.displayMetrics
            it.displayMetrics = displayMetrics
            // After a configuration change the saved position is dropped: x goes to
            // FLOAT_WINDOW_DISTANCE (0) and y to the view's defaultY.
            it.x = FLOAT_WINDOW_DISTANCE
            it.y = it.defaultY
        }
    }

    override fun onPause() {
        super.onPause()
        //关闭键盘
        WelderexAppKeyboardApi.hideKeyboard(currentFocus)
        floatingMediaView?.let {
            // Clears the running flag and the pending hide task so it cannot fire while the
            // activity is paused.
            it.isRunning = false
            it.removeCallbacks(it.hideRunnable)
        }
    }

    override fun onStop() {
        super.onStop()
        // 添加统计时长
        launch(Dispatchers.IO) {
            // Measured when the coroutine runs, so resume at 1000 ms and run at 61000 ms adds
            // 60000 ms; a non-positive result is skipped.
            val duration: Long = System.currentTimeMillis() - resumeTimeMillis
            if (duration > 0 && resumeTimeMillis > 0) {
                WelderexLogApi.debug(
                    logTag,
                    "addDailyPageDuration() duration=" + duration + " time=" + System.currentTimeMillis()
                )
                addDailyPageDuration(pageType, duration)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 华为支付返回结果
        WelderexAppPayApi.onHuaweiPayCallBack(requestCode, resultCode, data)
    }

    /** Shows the floating player again as on resume (where the page supports one). */
    fun refreshFloatingMediaView() {
        floatingMediaView?.refresh()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Posts the runnable to the UI thread only after the superclass has handled the permission
        // result.
        runOnUiThread(ActivityRunnable2(this, 4))
    }

    override fun onDestroy() {
        super.onDestroy()
        //关闭job
        job.cancel()
        // The receiver must be unregistered from the same LocalBroadcastManager it was registered
        // with; nulling it prevents a second unregister.
        if (userLoginReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(userLoginReceiver!!)
            userLoginReceiver = null
        }
        floatingMediaView?.let {
            it.setVisible(false)
            it.removeCallbacks(it.hideRunnable)
        }
    }

    /**
     * 用户信息监听广播
     */
    private fun addUserLoginListener(callback: ((Boolean) -> Unit)?) {
        // Registers only once; later calls leave the existing receiver and callback in place.
        if (userLoginReceiver == null) {
            userLoginReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (intent != null) {
                        // The action is rebuilt from the build package name with the same suffix
                        // as the filter, so only that action reaches the callback; a missing extra
                        // reads as false.
                        if (intent.action ==
                            String.format(
                                "%s.account.status.receiver",
                                AppBaseApplication.getBuildConfigPackageName()
                            )
                        ) {
                            val isLogin = intent.getBooleanExtra(EXTRA_USER_ISLOGIN, false)
                            callback?.invoke(isLogin)
                        }
                    }
                }
            }.also {
                val intentFilter = IntentFilter()
                intentFilter.addAction(
                    String.format(
                        "%s.account.status.receiver",
                        AppBaseApplication.getBuildConfigPackageName()
                    )
                )
                LocalBroadcastManager.getInstance(this).registerReceiver(it, intentFilter)
            }
        }
    }

    /**
     * 迷你程序回调广播
     */
    private fun addMiniProRespListener(): BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }
            if (intent.action ==
                String.format(
                    "%s.mini.pro.resp.receiver",
                    AppBaseApplication.getBuildConfigPackageName()
                )
            ) {
                val msg = intent.getStringExtra(ACTION_RECEIVER_MINI_PRO_RESP_TYPE) ?: ""
            }
        }
    }

    companion object {

        /**
         * Horizontal position the floating view returns to after a configuration change.
         */
        const val FLOAT_WINDOW_DISTANCE = 0F
        const val EXTRA_USER_ISLOGIN: String = "user_is_login"
        const val ACTION_RECEIVER_MINI_PRO_RESP_TYPE: String = "mini_pro_resp_event"

    }

}
