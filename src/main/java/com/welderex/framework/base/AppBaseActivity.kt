package com.welderex.framework.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.welderex.framework.ui.dialog.BaseLoadingDialog
import com.welderex.log.api.WelderexLogApi

abstract class AppBaseActivity : AppDispatcherActivity() {

    var currentFragment: Fragment? = null
    private var loadingDialog: BaseLoadingDialog? = null
    private var miniProRespReceiver: BroadcastReceiver? = null

    open var lightStatusBar = false
    open var themeStyle = 1
    protected var supportViewBinding = false

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData2()

    /**
     * Rebuilds the configuration from defaults, so font scale and other user settings are reset
     * and only the device densityDpi is kept. Any failure falls back to the unmodified context.
     */
    override fun attachBaseContext(newBase: Context?) {
        try {
            val resources: Resources? = newBase?.resources
            val displayMetrics: DisplayMetrics? = resources?.displayMetrics
            val config = Configuration()
            config.setToDefaults()
            displayMetrics?.densityDpi?.let {
                config.densityDpi = it
            }
            super.attachBaseContext(newBase?.createConfigurationContext(config))
        } catch (e: Exception) {
            WelderexLogApi.exception(name, e)
            super.attachBaseContext(newBase)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WelderexLogApi.debug(name, "isSupportViewBinding=$supportViewBinding")
        // With view binding, the subclass sets its own content. A non-positive layout id skips
        // initView and initData2 entirely.
        if (!supportViewBinding) {
            getLayoutId().apply {
                if (this > 0) {
                    setContentView(this)
                    initView()
                    initData2()
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // theme style 3 leaves the system UI flags untouched
            if (themeStyle != 3) {
                var systemUiFlags = 0
                if (lightStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    systemUiFlags = systemUiFlags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && themeStyle == 1) {
                    systemUiFlags = systemUiFlags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
                // This replaces every existing flag, and it runs again on each focus gain. Style 1
                // also gets dark status bar icons on API 23 and later.
                window.decorView.systemUiVisibility = systemUiFlags
            }
        }
    }

    fun addFragment(@IdRes fragmentContainer: Int, fragment: AppBaseFragment?) {
        if (fragment == null) return

        supportFragmentManager.beginTransaction()
            .apply {
                add(fragmentContainer, fragment)
            }
            .commitAllowingStateLoss()
    }

    /**
     * The previous fragment is hidden rather than removed, so it keeps its state. Passing the
     * current fragment again does nothing. The tag is the class simple name.
     */
    fun switchFragment(@IdRes fragmentContainer: Int, fragment: Fragment?, addToBackStack: Boolean) {
        if (fragment == null || fragment == currentFragment) return

        supportFragmentManager.beginTransaction()
            .apply {
                if (!fragment.isAdded) {
                    currentFragment?.let {
                        hide(it)
                    }
                    add(fragmentContainer, fragment, fragment::class.java.simpleName)
                } else {
                    currentFragment?.let {
                        hide(it)
                    }
                    show(fragment)
                }

                if (addToBackStack) {
                    addToBackStack(fragment::class.java.simpleName)
                }

                currentFragment = fragment
            }
            .commitAllowingStateLoss()
    }

    override fun onPause() {
        super.onPause()
        // The loading dialog is never left showing while the activity is paused.
        dismissLoadingDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        miniProRespReceiver?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
        miniProRespReceiver = null
        loadingDialog = null
        currentFragment = null
    }

    /**
     * Passes each reply of the mini program (the local broadcast "<package>.mini.pro.resp.receiver",
     * its text in the extra "mini_pro_resp_event", "" when absent) to [listener] until the activity
     * is destroyed. A later call replaces the earlier listener.
     */
    fun addMiniProRespListener(listener: (String) -> Unit) {
        val broadcasts = LocalBroadcastManager.getInstance(this)
        miniProRespReceiver?.let { broadcasts.unregisterReceiver(it) }
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                listener(intent?.getStringExtra("mini_pro_resp_event") ?: "")
            }
        }
        miniProRespReceiver = receiver
        broadcasts.registerReceiver(
            receiver,
            IntentFilter(String.format("%s.mini.pro.resp.receiver", AppBaseApplication.getBuildConfigPackageName()))
        )
    }

    /**
     * Passes the sign-in state ("<package>.account.status.receiver", extra "user_is_login") to
     * [listener] each time it is announced, until the activity is destroyed.
     */
    fun observeLoginState(listener: (Boolean) -> Unit) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                listener(intent?.getBooleanExtra("user_is_login", false) == true)
            }
        }
        val filter = IntentFilter(String.format("%s.account.status.receiver", AppBaseApplication.getBuildConfigPackageName()))
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = unregisterReceiver(receiver)
        })
    }

    fun finishActivity() {
        super.finish()
    }

    /**
     * Non-positive ids return null. A dialog shown this way is always cancelable.
     */
    fun showLoadingDialogById(@StringRes id: Int): BaseLoadingDialog? {
        if (id > 0) {
            return showLoadingDialog(getString(id), true)
        }
        return null
    }

    /**
     * An empty message shows nothing and returns null. One dialog is reused: an open one is
     * dismissed first, it takes the cancelable asked for, and the new message is posted to its view.
     */
    fun showLoadingDialog(message: String, cancelable: Boolean): BaseLoadingDialog? {
        if (message.isNotEmpty()) {
            dismissLoadingDialog()
            val dialog = loadingDialog
            if (dialog == null) {
                loadingDialog = BaseLoadingDialog(this, message, cancelable)
            } else {
                dialog.setCancelable(cancelable)
                dialog.view?.post { dialog.setMessage(message) }
            }
            loadingDialog?.show()
            return loadingDialog
        }
        return null
    }

    fun dismissLoadingDialog() {
        try {
            loadingDialog?.dismiss()
        } catch (e: Exception) {
            WelderexLogApi.exception(name, e)
            // Dropping the reference makes the next showLoadingDialog build a fresh dialog.
            loadingDialog = null
        }
    }

}
