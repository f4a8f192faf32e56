package cn.telleto.android.digitize.module.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.welderex.log.api.WelderexLogApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * The app's dialogs: the layout [getLayoutId] is inflated as [rootView], then [initViews] and
 * [initData] run. The window takes the size and dim of [getWindowParams] (width, height, dim
 * amount; null gives full width, wrapped height and 0.7). Coroutines launched on the dialog run on
 * the main thread and are cancelled with its view. A null part of the size takes its default.
 */
abstract class BaseDialogFragment : DialogFragment(), CoroutineScope {
    private var job: Job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    lateinit var rootView: View
        private set

    val logTag: String by lazy { this::class.java.simpleName }

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    abstract fun initData()

    open fun getWindowParams(): Triple<Int, Int?, Float?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (job.isCancelled) job = Job()
        return if (getLayoutId() > 0) inflater.inflate(getLayoutId(), container, false) else null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        initViews()
        initData()
    }

    override fun onStart() {
        super.onStart()
        applyWindowParams(getWindowParams())
    }

    /** Sizes the dialog's window: [params] is width, height and dim amount, null the defaults. */
    fun applyWindowParams(params: Triple<Int, Int?, Float?>?) {
        val window = dialog?.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = window.attributes.apply {
            gravity = Gravity.CENTER
            width = params?.first ?: ViewGroup.LayoutParams.MATCH_PARENT
            height = params?.second ?: ViewGroup.LayoutParams.WRAP_CONTENT
            dimAmount = params?.third ?: 0.7f
        }
    }

    /** Shows [fragment] in the view [containerId] of this dialog. */
    fun addFragment(@IdRes containerId: Int, fragment: Fragment) {
        childFragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        job.cancel()
        WelderexLogApi.info(logTag, "onDestroyView()")
    }
}
