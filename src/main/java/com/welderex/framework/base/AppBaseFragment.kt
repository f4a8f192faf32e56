/*
 * Base fragment that inflates a layout from getLayoutId(), runs initView() each time its view is
 * created and initData() once per instance, and logs lifecycle events. A main-thread coroutine
 * scope under one Job backs its async work: the Job's children are cancelled when the view goes,
 * and the Job itself when the fragment is destroyed. Permission results run one-shot granted or
 * denied callbacks that the caller sets before each request. onResume() loads promotions through
 * the host AppDispatcherActivity, with a full reload at most every 30 minutes, so bound containers
 * and views must be set first. Pages with their own pageName report the seconds between onResume()
 * and onStop().
 */
package com.welderex.framework.base

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.repo.db.pojo.AppPromotionInfo
import com.welderex.framework.ui.dialog.BaseLoadingDialog
import com.welderex.log.api.WelderexLogApi
import welderex.app.Analytics
import welderex.app.ApiRepository
import welderex.app.PermissionHelper
import welderex.app.setVisible
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlin.math.ceil
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Base fragment whose coroutine scope runs on the main thread under one Job, whose children are
 * cancelled in onDestroyView() and which is cancelled in onDestroy().
 */
abstract class AppBaseFragment : Fragment(), CoroutineScope,
    ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Lazy, so javaClass resolves to the concrete subclass; used as the debug log tag.
     */
    val TAG: String by lazy {
        this.javaClass.simpleName
    }
    /**
     * One-shot callbacks: onRequestPermissionsResult() calls one of them and clears it, so they
     * must be set again before every request.
     */
    var onPermissionGranted: (() -> Unit)? = null
    var onPermissionDenied: (() -> Unit)? = null
    /**
     * This flag outlives the view, so initData() runs only once per fragment instance even when
     * the view is rebuilt.
     */
    private var firstLoadDone = false
    private var hasLayoutResource = false
    /**
     * The Job is created once per fragment instance. Only its children are cancelled, so launches
     * on this scope keep working when the view is created again.
     */
    private val _coroutineContext: CompletableJob by lazy { Job() }
    final override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + _coroutineContext
    /**
     * Time of the last full promotion reload; starting at 0 makes the first loadAppPromotion()
     * call take the full-reload path.
     */
    private var lastPromotionTime = 0L
    /**
     * 1800000 ms is 30 minutes between full promotion reloads.
     */
    private val promotionIntervalMs = 1800000L
    /**
     * If this and all three containers are null, loadAppPromotion() returns early and loads
     * nothing.
     */
    var promotionCallback: ((View, AppPromotionInfo) -> Unit)? = null
    var promotionTopContainer: ViewGroup? = null
    var promotionBottomContainer: ViewGroup? = null
    var promotionSideContainer: ViewGroup? = null
    var promotionView: View? = null
    var promotionExtraView: View? = null
    /**
     * Last login uid seen on the idle promotion path; a different value triggers
     * resetPromotions().
     */
    var currentUserUid: String? = null
    var pageName: String? = null // 数据埋点中所对应的页面名称. 默认为空，有效值由页面开发者手动指定
    private val fragmentStack: MutableList<Fragment> by lazy {
        // 仅位于容器中的最顶层的fragment必定是add()状态的, 其他都为hide()状态
        mutableListOf<Fragment>()
    }
    /**
     * 记录本页生命周期内最后一次回到前台的时间戳(即 onResume事件的时间)
     */
    private var resumedAt: Long = 0

    // ---------------------------------------------------------------------------------------------------------------------------------------------------
    /**
     * !!!Do NOT override/overload this func!!!
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        WelderexLogApi.nLog("[LIFECYCLE]=".plus(javaClass.simpleName).plus(" --> onCreateView()"))
        val layoutResId: Int = getLayoutId()
        // A positive id inflates that layout without attaching it to the container; otherwise the
        // Fragment default is used and hasLayoutResource is false, which makes onViewCreated()
        // skip both initView() and initData().
        return if (layoutResId > 0) {
            this.hasLayoutResource = true
            inflater.inflate(layoutResId, container, false)
        } else {
            this.hasLayoutResource = false
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        WelderexLogApi.nLog(("[LIFECYCLE]=".plus(javaClass.simpleName).plus(" --> onAttach(")
            .plus(activity?.javaClass?.simpleName).plus(")")))
    }

    /**
     * !!!Do NOT override/overload this func!!!
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (hasLayoutResource) {
            initView()
            // A fragment kept on the back stack keeps firstLoadDone while its view is rebuilt, so
            // only initView() runs again.
            if (!firstLoadDone) {
                initData()
                firstLoadDone = true
            }
        }
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    /**
     * 仅在本页首次创建视图时, 于initView()之后调用一次
     */
    abstract fun initData()
    // -----------------------------------生命周期 回调通用处理（如log打印）-------------------------------
    override fun onPause() {
        super.onPause()
        WelderexLogApi.debug(TAG, "onPause()")
    }

    override fun onResume() {
        super.onResume()
        WelderexLogApi.debug(TAG, "onResume()")
        val now = System.currentTimeMillis()
        // Start of the display-time measurement that onStop() reads.
        resumedAt = now

        // Idle path: refreshes the promotion view's visibility and loads the popup promotion, or
        // does a full reload once 30 minutes have passed.
        loadAppPromotion(true)
    }

    override fun onStop() {
        super.onStop()
        if (!pageName.isNullOrEmpty()) { // 本fragment如果单独设置过 pageName值, 则单独统计展示时长
            // Skipped when the host activity reports the same pageName, so one screen is not
            // counted twice.
            if (pageName != (activity as? AppDispatcherActivity)?.pageName) { // 避免本页 与 所在Activity页面重复统计
                // Runs in this fragment's scope; onStop() comes before onDestroyView(), so the
                // Job's children are not yet cancelled here.
                launch(Dispatchers.IO) {
                    val now = System.currentTimeMillis()
                    val timeStayed = now - resumedAt
                    if (timeStayed > 0 && resumedAt > 0) {
                        // Rounds up to whole seconds: a stay of 1500 ms gives 2, tracked as
                        // "<pageName>_2". The resumedAt > 0 check skips pages that were never
                        // resumed.
                        val ceil = ceil(timeStayed.toDouble() / 1000).toInt() // Unit: sec

                        Analytics.trackEvent("${pageName}_$ceil")
                    }
                }
            }
        }

    }

    final override fun onDetach() {
        super.onDetach()
        WelderexLogApi.nLog(("[LIFECYCLE]=".plus(javaClass.simpleName).plus(" --> onDetach(")
            .plus(activity?.javaClass?.simpleName).plus(")")))
    }

    override fun onDestroyView() {
        WelderexLogApi.nLog("[LIFECYCLE]=".plus(javaClass.simpleName).plus(" --> onDestroyView()"))
        // Cancels only the children, so the same Job and scope stay usable if the view is created
        // again.
        _coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Once the Job is cancelled, any later launch on this scope is cancelled at once.
        _coroutineContext.cancel()
        super.onDestroy()
    }

    @Suppress("DEPRECATION")
    final override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // The host's global overlay is hidden on the UI thread whatever the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        (activity as? AppDispatcherActivity)?.let { dispatcherActivity ->
            dispatcherActivity.runOnUiThread { dispatcherActivity.setGlobalOverlayVisible(false) }
        }
        // If request is cancelled, the result arrays are empty.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only grantResults[0] is checked, so for a request with several permissions the first
            // entry alone chooses the granted or denied path.
            this.onPermissionGranted?.invoke()
            this.onPermissionGranted = null
        } else {
            this.onPermissionDenied?.invoke()
            this.onPermissionDenied = null

            // Codes 1001 and 1003 get their own toast text; any other code gets the generic
            // permission message.
            when (requestCode) {
                1001 -> WelderexAppUiApi.showToast(R.string.need_audio_input_rule)
                1003 -> WelderexAppUiApi.showToast(R.string.need_camera_rule)
                else -> WelderexAppUiApi.showToast(R.string.permission_ask_message)
            }

            // permissions[0] is read below, so an empty array returns here, after the toast and
            // the denied callback.
            if (permissions.isEmpty()) return
            if (WelderexAppUiApi.deviceType == "phone" || WelderexAppUiApi.deviceType == "tablet") {
                // Only for the phone and tablet device types: when the system would not show a
                // rationale for the first permission, the app settings screen is opened instead.
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    PermissionHelper.openPermissionSettings(context)
                }
            }
            val perStr = permissions.contentToString()
            WelderexLogApi.uLog("onRefuse permission: $perStr")
        }
    }

    // ------------------------------------生命周期 回调自定义处理框架---------------------------------------
    fun refreshActivity() {
        (activity as? AppBaseActivity)?.dismissLoadingDialog()
    }

    /**
     * Returns null when the host is not an AppBaseActivity; showLoadingDialogWithText() behaves
     * the same way.
     */
    fun showLoadingDialog(@StringRes textId: Int): BaseLoadingDialog? {
        return (activity as? AppBaseActivity)?.showLoadingDialogById(textId)
    }

    fun showLoadingDialogWithText(textContent: String, cancelable: Boolean): BaseLoadingDialog? {
        return (activity as? AppBaseActivity)?.showLoadingDialog(textContent, cancelable)
    }
    // ------------------------------------------界面跳转代码逻辑---------------------------------------------

    fun finishHostActivity() {
        activity?.finish()
    }

    /**
     * 若子fragment尚未添加, 则将其添加至指定容器中
     */
    fun attachChildFragment(contentId: Int, fragment: AppBaseFragment?) {
        // commitAllowingStateLoss() lets this run after the state is saved, at the cost of the
        // transaction being lost if the activity is restored.
        if (fragment == null) return
        if (!fragment.isAdded) {
            childFragmentManager.beginTransaction().apply {
                add(contentId, fragment)
                commitAllowingStateLoss()
            }
        }
    }


    /**
     * Hides the current top fragment and adds or shows the given one. The top entry is replaced
     * rather than pushed, so fragmentStack holds at most one fragment: switching to A gives [A],
     * then switching to B hides A, adds B and gives [B].
     */
    fun switchFragment2(contentId: Int, fragment: Fragment?, forward: Boolean) {
        if (fragment == null) return
        var targetTag = fragment.javaClass.simpleName
        val transaction = childFragmentManager.beginTransaction()

        val currentFragment: Fragment? = if (fragmentStack.size > 0) {
            fragmentStack[fragmentStack.size - 1]
        } else {
            null
        }

        // If the given fragment is already the top, an empty transaction is committed.
        if (currentFragment == null) {
            fragmentStack.add(fragment)
            transaction.add(contentId, fragment, targetTag)
        } else if (currentFragment != fragment) {
            // 先hide之前的fragment
            transaction.hide(currentFragment)

            // 启动的fragemnt还没加入容器则直接新增add()
            if (!fragment.isAdded) {
                transaction.add(contentId, fragment, fragment.javaClass.simpleName)
                fragmentStack[fragmentStack.size - 1] = fragment
            } else {
                // 启动的fragemnt已经加入容器但是被hide()了, 直接show()出来
                transaction.show(fragment)
                fragmentStack[fragmentStack.size - 1] = fragment
            }

        }
        transaction.commitAllowingStateLoss()
        WelderexLogApi.nLog("switchFragment() fragmentStack count=${fragmentStack.size}")
    }

    /**
     * - 加载本页绑定的宣传内容(通过所在的AppDispatcherActivity执行):
     * * 距上次完整加载超过间隔时长时, 重置并重新加载全部宣传内容;
     * * 否则按isIdle仅加载对应部分.
     * @param isIdle 为true时刷新宣传视图的显示状态并加载弹出式宣传, 否则加载各容器中的宣传
     */
    fun loadAppPromotion(isIdle: Boolean) {
        // A page must bind a callback or at least one container before any promotion loads.
        if (promotionCallback == null &&
            promotionTopContainer == null &&
            promotionBottomContainer == null &&
            promotionSideContainer == null
        ) {
            WelderexLogApi.debug(TAG, "current page bindAppPromotionView() not called!")
            return
        }
        if (isIdle) promotionView?.let { it.setVisible(ApiRepository.PromotionController.shouldShowPromotion()) }
        val dispatcherActivity = activity as? AppDispatcherActivity
        val now = System.currentTimeMillis()
        // Because of abs(), a clock moved back by 30 minutes or more also forces a full reload.
        if (abs(now - lastPromotionTime) >= promotionIntervalMs) {
            lastPromotionTime = now
            // Runs in the host activity's scope rather than this fragment's, so cancelChildren()
            // in onDestroyView() does not stop it. Nothing runs when the host is not an
            // AppDispatcherActivity.
            dispatcherActivity?.launch(Dispatchers.IO) {
                // The fields are read once up front, so the whole reload uses one set of values
                // even if the page rebinds them meanwhile.
                val topContainer = promotionTopContainer
                val bottomContainer = promotionBottomContainer
                val sideContainer = promotionSideContainer
                val promoView = promotionView
                val promoExtraView = promotionExtraView
                val callback = promotionCallback

                ApiRepository.PromotionController.resetPromotions()
                ApiRepository.PromotionController.loadPopupPromotion(
                    dispatcherActivity, callback
                )

                topContainer?.let { topC ->
                    ApiRepository.PromotionController.loadTopPromotion(dispatcherActivity, topC, callback)
                }
                bottomContainer?.let { bottomC ->
                    ApiRepository.PromotionController.loadBottomPromotion(dispatcherActivity, bottomC, callback)
                }
                sideContainer?.let { sideC ->
                    ApiRepository.PromotionController.loadSidePromotion(dispatcherActivity, sideC, callback,
                        null, promoExtraView)
                }

                promoView?.let { view ->
                    val show = ApiRepository.PromotionController.shouldShowPromotion()
                    // Visibility is set on the UI thread because this block runs on
                    // Dispatchers.IO.
                    dispatcherActivity.runOnUiThread { view.setVisible(show) }
                }
            }
        } else {
            dispatcherActivity?.launch(Dispatchers.IO) {
                if (isIdle) {
                    // A changed uid clears the cached promotions before the popup promotion loads.
                    val newUserUid = WelderexAppAccountApi.getCurrentLoginUserUid()
                    if (currentUserUid != newUserUid) { // 有变动,则 需要重新加载宣传数据
                        ApiRepository.PromotionController.resetPromotions()

                        currentUserUid = newUserUid
                    }

                    ApiRepository.PromotionController.loadPopupPromotion(
                        dispatcherActivity, promotionCallback
                    )
                } else {
                    // The non-idle path reloads all three containers as they are, null ones
                    // included, and passes no extra view.
                    ApiRepository.PromotionController.loadTopPromotion(
                        dispatcherActivity, promotionTopContainer, promotionCallback
                    )
                    ApiRepository.PromotionController.loadBottomPromotion(
                        dispatcherActivity, promotionBottomContainer, promotionCallback
                    )
                    ApiRepository.PromotionController.loadSidePromotion(
                        dispatcherActivity, promotionSideContainer, promotionCallback,
                        null, null
                    )
                }
            }
        }
    }

}
