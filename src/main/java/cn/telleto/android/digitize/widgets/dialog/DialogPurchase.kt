package cn.telleto.android.digitize.widgets.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.base.BaseDialogFragment
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.module.purchase.ui.ModuleUserVipInfoFragment
import cn.telleto.android.digitize.repo.push.api.PushApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.InterceptNestedScrollView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppAuthApi
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.framework.api.WelderexAppThreadApi
import com.welderex.framework.repo.db.pojo.AppPromotionInfo
import welderex.app.AdPurchaseTask
import welderex.app.AuthHelper
import com.welderex.framework.api.WelderexAppUiApi
import welderex.app.IOActionLoadPromotion
import welderex.app.PreferenceDelegate
import welderex.app.PromotionStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DialogPurchase : BaseDialogFragment(),
    android.view.View.OnClickListener {

    private var limitType: Int? = null
    var dismissCallback: (() -> Unit)? = null
    /** Called instead of closing when the close button is tapped; it closes the dialog itself. */
    var onCloseListener: (() -> Unit)? = null
    private var limitTips: String? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private val vipInfoFragment: ModuleUserVipInfoFragment by kotlin.lazy {
        ModuleUserVipInfoFragment.newInstance(false, true)
    }
    /**
     * Read once per dialog instance, whereas onResume queries the same authorization afresh each
     * time.
     */
    private val featureEnabled: kotlin.Boolean by kotlin.lazy {
        WelderexAppAuthApi.isAuthorize("2568192", false)
    }
    private var appTypeDtype: Int by PreferenceDelegate(
        "095",
        10032
    )
    private val sheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: android.view.View, newState: Int) {}
            override fun onSlide(bottomSheet: android.view.View, slideOffset: Float) {
                // Fires only on upward drags past the collapsed height, and the visibility check
                // means the float is hidden once and not touched again.
                if (slideOffset > 0f && rootView.findViewById<android.widget.RelativeLayout>(R.id.rl_scroll_float).visibility ==
                    android.view.View.VISIBLE
                ) {
                    rootView.findViewById<android.widget.RelativeLayout>(R.id.rl_scroll_float)
                        .visibility = android.view.View.GONE
                }
            }
        }

    override fun getLayoutId(): Int = R.layout.layout_dialog_purchase

    override fun initViews() {
        rootView.findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        rootView.findViewById<TextView>(R.id.tv_login_tip).setOnClickListener(this)
        addFragment(R.id.fragment_container, vipInfoFragment)
        rootView.findViewById<TextView>(R.id.tv_limit_content).text =
            WelderexAppStringApi.text2Html(limitTips ?: AuthHelper.getLimitTips(limitType))
        bottomSheetBehavior = BottomSheetBehavior.from<View>(
            rootView.findViewById<InterceptNestedScrollView>(R.id.bottom_sheet)
        )
        bottomSheetBehavior?.state =
            BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior?.setPeekHeight(
            resources.displayMetrics.heightPixels * 4 / 9
        )
        bottomSheetBehavior?.addBottomSheetCallback(
            sheetCallback
        )
    }

    override fun dismiss() {
        // Detached before closing so later slide events no longer reach this dialog's views.
        bottomSheetBehavior?.removeBottomSheetCallback(sheetCallback)
        (activity as? BaseActivity)?.let { baseActivity ->
            // Shows a pending promotion, then reloads promotions in the background
            launch(Dispatchers.IO) {
                val info: AppPromotionInfo? =
                    PromotionStore.getPromotion("6")
                // The promotion is shown on the UI thread only when one exists; the reload below
                // runs either way.
                info?.let {
                    baseActivity.runOnUiThread(
                        AdPurchaseTask(it, baseActivity) { task, info1 ->
                            PushApi.handlePromotionClick(baseActivity, info1)
                        }
                    )
                }
                WelderexAppThreadApi.executeTask(
                    IOActionLoadPromotion(false)
                )
            }
        }
        super.dismiss()
    }

    override fun getWindowParams(): Triple<kotlin.Int, kotlin.Int, kotlin.Float>? = when (resources.configuration.orientation) {
        android.content.res.Configuration.ORIENTATION_LANDSCAPE -> {
            // In landscape the width follows the screen's height, e.g. 1080 on a 2340x1080
            // display.
            Triple(
                resources.displayMetrics.heightPixels,
                ViewGroup.LayoutParams.MATCH_PARENT,
                0.7f
            )
        }

        else -> {
            null
        }
    }

    override fun onClick(v: android.view.View?) = when (v?.id) {
                            R.id.iv_close -> {
            onCloseListener?.invoke() ?: dismiss()
        }

                            R.id.tv_login_tip -> {
                                // A logged-in user with the feature gets a restart of
                                // MainActivity; everyone else goes to login, with the tip's tag
                                // passed only if it is a String.
                                if (featureEnabled && WelderexAppAccountApi.isLogin()) {
                                    appTypeDtype = (10032)
                                    startActivity(
                                        Intent(context, MainActivity::class.java).apply { putExtra("extra_restart", true) }
                                    )
                                    activity?.finish()
                                } else BaseApplication.instance.startLogin(activity, null, rootView.findViewById<TextView>(R.id.tv_login_tip).tag?.let {
                                    it as? String
                                })
            // Reached on both paths, so the dialog always closes after this tap.
            dismiss()
        }

        else -> {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate; limitType is null without arguments and 0 when the key is
        // absent.
        limitType = arguments?.getInt("extra_limit_type", 0)
        limitTips = arguments?.getString("extra_limit_tips")
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Hidden for logged-in users unless the next block reshows it as the downgrade link.
        rootView.findViewById<TextView>(R.id.tv_login_tip).visibility = if (WelderexAppAccountApi.isLogin()) android.view.View.GONE else android.view.View.VISIBLE
        if (featureEnabled && WelderexAppAccountApi.isLogin()) {
            rootView.findViewById<TextView>(R.id.tv_login_tip).visibility = android.view.View.VISIBLE
            rootView.findViewById<TextView>(R.id.tv_login_tip).text = WelderexAppStringApi.text2Html(getString(R.string.downgrade_to_v5))
        }
        // Rechecked on every resume, so the dialog closes once access is granted elsewhere, e.g.
        // after returning from login.
        if (WelderexAppAuthApi.isAuthorize("2568192", false)) {
            dismiss()
        }
    }

    override fun initData() {
        vipInfoFragment.onPurchased = {
            dismissCallback?.invoke()
            dismiss()
        }
        vipInfoFragment.payContentHeight.observe(this, { height ->
            bottomSheetBehavior?.apply {
                // Peek height is 96 dp plus the pay content, e.g. 288 px + 400 px = 688 px at 3x
                // density.
                peekHeight = WelderexAppUiApi.dip2px(96f) +
                    height
            }
        })
    }

    companion object {
        private val TAG by lazy { "DialogPurchase" }
    }
}
