package com.welderex.framework.base

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.log.api.WelderexLogApi
import welderex.app.PermissionHelper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class AppBaseDialogFragment : DialogFragment(), CoroutineScope {

    private lateinit var rootView: View
    private val logTagProvider by lazy { this::class.java.simpleName }
    private val job: CompletableJob by lazy { Job() }
    /**
     * The granted and denied callbacks are one-shot and are cleared after they run.
     * dismissCallback is kept and runs on every dismiss.
     */
    var grantedCallback: (() -> Unit)? = null
    var deniedCallback: (() -> Unit)? = null
    var dismissCallback: (() -> Unit)? = null

    /**
     * Coroutines run on the main thread under one job per instance. That job is cancelled in
     * onDestroyView and never recreated, so later launches on this scope do not run.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData()

    abstract fun getWindowSize(): Triple<Int, Int, Float>?

    fun getRootView(): View {
        return rootView
    }

    fun getLogTag(): String {
        return logTagProvider
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WelderexLogApi.info(getLogTag(), "onCreate()")
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A non-positive layout id yields no view. Then onViewCreated, initView and initData are
        // not called, and getRootView would throw.
        if (getLayoutId() > 0) {
            rootView = inflater.inflate(getLayoutId(), container, false)
            return getRootView()
        }
        return null
    }

    override fun onStart() {
        super.onStart()
        WelderexLogApi.info(getLogTag(), "onStart()")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(R.style.com_welderex_hub_dialog_loading)

            // The Triple is width, height and dim amount. Null gives full width, wrapped height
            // and a 0.7 dim. Reassigning attributes makes the window apply them.
            attributes = attributes.apply {
                this.gravity = Gravity.CENTER
                getWindowSize()?.also {
                    width = it.first
                    height = it.second
                    dimAmount = it.third
                } ?: run {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    dimAmount = 0.7f
                }
            }
        }

        initData()
    }

    override fun onResume() {
        super.onResume()
        WelderexLogApi.nLog("${getLogTag()} onResume()")
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // A failed show, such as one after state is saved, is only logged, and the dialog does
            // not appear.
            super.show(manager, tag)
        } catch (e: Exception) {
            WelderexLogApi.exception(getLogTag(), e)
        }
    }

    override fun onStop() {
        super.onStop()
        WelderexLogApi.info(getLogTag(), "onStop()")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        job.cancel()
        WelderexLogApi.nLog("${getLogTag()} onDestroyView()")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        WelderexLogApi.error(getLogTag(), "onDismiss(dialog)")
        dismissCallback?.invoke()
    }

    override fun onPause() {
        super.onPause()
        WelderexLogApi.info(getLogTag(), "onPause()")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request counts as granted only when at least one result exists and the first is
        // granted.
        val granted = !(grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED)
        if (granted) {
            grantedCallback?.invoke()
            grantedCallback = null
        } else {
            // The denied callback runs before the toast and the settings check. Code 1001 shows
            // the audio-input toast and 1003 the camera toast.
            deniedCallback?.invoke()
            deniedCallback = null
            when (requestCode) {
                1001 -> {
                    WelderexAppUiApi.showToast(R.string.need_audio_input_rule)
                }
                1003 -> {
                    WelderexAppUiApi.showToast(R.string.need_camera_rule)
                }
                else -> {
                    WelderexAppUiApi.showToast(R.string.permission_ask_message)
                }
            }
            if (permissions.isEmpty()) return
            // Settings open only on phone or tablet, and only when no rationale is to be shown for
            // the first permission.
            if ((WelderexAppUiApi.deviceType == "phone" || WelderexAppUiApi.deviceType == "tablet")
                && !shouldShowRequestPermissionRationale(permissions[0])
            ) {
                PermissionHelper.openPermissionSettings(context)
            }
            WelderexLogApi.uLog("onRefuse permission: ${permissions.contentToString()}")
        }
    }

    // Adds to the container id that is passed
    fun addFragment(@IdRes fragmentContainer: Int, fragment: AppBaseFragment) {
        // A fragment that is already added is skipped. Using childFragmentManager ties the
        // fragment to this dialog.
        if (!fragment.isAdded) {
            childFragmentManager.beginTransaction()
                .apply {
                    add(fragmentContainer, fragment)
                }
                .commitAllowingStateLoss()
        }
    }

}
