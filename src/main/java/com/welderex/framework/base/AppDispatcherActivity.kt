package com.welderex.framework.base

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.welderex.log.api.WelderexLogApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

/**
 * Root of every activity of the app: an AppCompatActivity that is also a coroutine scope on the
 * main thread, cancelled in onDestroy(). It hands activity results and permission results to
 * callbacks set by the code that started them, and can dim the screen with an overlay (shown
 * while a system permission dialog is up).
 */
open class AppDispatcherActivity : AppCompatActivity(), CoroutineScope {

    private val job: Job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Name of this page, used as its log tag.
     */
    val name: String by lazy { javaClass.simpleName }

    /**
     * Name of this page in usage statistics; null when the page is not counted.
     */
    var pageName: String? = null

    /**
     * Receives the next onActivityResult (requestCode, resultCode, data).
     */
    var activityResultCallback: ((Int, Int, Intent?) -> Unit)? = null

    /**
     * Called once when the permission asked for with requestPermissions is granted or denied.
     */
    var onPermissionGranted: (() -> Unit)? = null
    var onPermissionDenied: (() -> Unit)? = null

    private var globalOverlay: View? = null

    fun logTag(): String = name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WelderexLogApi.nLog("[LIFECYCLE]=$name --> onCreate()")
    }

    override fun onDestroy() {
        WelderexLogApi.nLog("[LIFECYCLE]=$name --> onDestroy()")
        cancel()
        super.onDestroy()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityResultCallback?.invoke(requestCode, resultCode, data)
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        setGlobalOverlayVisible(false)
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        WelderexLogApi.uLog("$name onRequestPermissionsResult() requestCode=$requestCode granted=$granted")
        val callback = if (granted) onPermissionGranted else onPermissionDenied
        onPermissionGranted = null
        onPermissionDenied = null
        callback?.invoke()
    }

    /**
     * Shows or hides a translucent dark layer over the whole content of the activity.
     */
    fun setGlobalOverlayVisible(visible: Boolean) {
        val content = findViewById<ViewGroup>(android.R.id.content) ?: return
        var overlay = globalOverlay
        if (overlay == null) {
            if (!visible) return
            overlay = View(this).apply {
                setBackgroundColor(Color.argb(0x66, 0, 0, 0))
                isClickable = true
            }
            content.addView(
                overlay,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            globalOverlay = overlay
        }
        overlay.bringToFront()
        overlay.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
