/*
 * Shows the member status for one module and lets the user buy it. onCreate pushes the fragment
 * arguments into the CouponViewModel, and initData starts loading the price. Each emission of the
 * view model's loading LiveData rebuilds the list of pay types. That list is stored as a tag on
 * ll_select_pay_type, and its first entry is stored as the current choice on tv_select_pay_type.
 * Click handlers read those tags back: the selector opens a chooser, and the commit button checks
 * policy agreement and login before starting a one-time payment. refreshVipStatus recomputes
 * account and order state on init, on resume and after a successful purchase.
 */
package cn.telleto.android.digitize.module.purchase.ui

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.base.BaseBindingFragment
import cn.telleto.android.digitize.pojo.HomeModulePriceRequestInfo
import cn.telleto.android.digitize.repo.push.api.PushApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.dialog.DialogUserSurveyWebShow
import com.google.gson.Gson
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppAuthApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.repo.db.pojo.AppPromotionInfo
import com.welderex.log.api.WelderexLogApi
import com.welderex.policy.api.WelderexUserPolicyApi
import com.welderex.policy.ui.AppMemberServicePolicyView
import com.welderex.framework.api.WelderexAppFileApi
import welderex.app.AppUrls
import welderex.app.CouponViewModel
import welderex.app.AppNavigator
import welderex.app.HomeModuleViewModel
import welderex.app.ModuleInfoStore
import welderex.app.PolicyViewInitTask
import welderex.app.PreferenceDelegate
import welderex.app.PromotionStore
import welderex.app.ShowPromotionRunnable
import welderex.app.StringUtils2
import welderex.app.TimeUtils
import welderex.app.ViewModelEntry
import welderex.app.VipPolicySpan
import welderex.app.setVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.abs

class ModuleUserVipInfoFragment : BaseBindingFragment(), View.OnClickListener {

    /**
     * Filled lazily by findCachedView, so each id is searched in the view tree only until it is
     * found once.
     */
    private val cachedViews = mutableMapOf<Int, View>()

    /**
     * Public so other code can observe it. It gets the measured height of ll_pay_content once,
     * from the one-shot global layout listener set in bindListeners.
     */
    val payContentHeight = MutableLiveData<Int>()
    /**
     * Lazy caches the first value read, so addQrPayIfAvailable always sees the value present at
     * its first use, not later changes.
     */
    private val qrPayCtype: Lazy<String?> = lazy {
        getVipViewModel().qrPayCtype
    }

    private val viewModel by activityViewModels<HomeModuleViewModel>()
    /**
     * Resolved on the first call to getVipViewModel and reused after that; onCreate, the binding
     * config and the price observer all share this one instance.
     */
    private val vipViewModel: Lazy<CouponViewModel> = lazy {
        getFragmentViewModel(CouponViewModel::class.java)
    }

    fun getVipViewModel(): CouponViewModel {
        return vipViewModel.value
    }

    /**
     * Called after a payment result reports success, just before refreshVipStatus runs.
     */
    var onPurchased: (() -> Unit)? = null

    companion object {
        const val SUPPORT_KEY = "wx_pay_support"

        /**
         * onCreate forwards both flags to the view model. initData reads them again to decide
         * whether to load a promotion.
         */
        fun newInstance(showAccountView: Boolean, showMemberRight: Boolean): ModuleUserVipInfoFragment {
            val fragment = ModuleUserVipInfoFragment()
            fragment.arguments = Bundle().apply {
                putBoolean("extra_show_account_view", showAccountView)
                putBoolean("extra_show_member_right", showMemberRight)
            }
            return fragment
        }
    }

    /**
     * Starts the price load, then observes loading with this fragment as owner. Each emission
     * rebuilds the pay-type list, picks its first entry and sets up the agreement text and the
     * policy view.
     */
    fun setupPriceObserver() {
        getVipViewModel().also { vmModule ->
            vmModule.loadPrice()
            vmModule.loading.observe(this) {
                // 动态支付方式的支持
                val isSupportWeiXin: Boolean by PreferenceDelegate(SUPPORT_KEY, false)
                val dynamicPay = ArrayList<String>()
                // The order of the list matters because index 0 becomes the default choice. The
                // three-channel branch puts qrpay first when it is available, while the other
                // branches append it last. Example: in the else branch, with the preference true,
                // a non-empty qr ctype and the module not authorized, the list has three entries
                // with qrpay last.
                when (WelderexAppEnvApi.channel) {
                    "google" -> dynamicPay.add("huaweipay")
                    "zhy" -> {
                        if (WelderexAppEnvApi.isSupportHuaweiHms) {
                            dynamicPay.add("huaweipay")
                        } else {
                            dynamicPay.add("alipay")
                            if (isSupportWeiXin) {
                                dynamicPay.add("wxpay")
                            }
                            addQrPayIfAvailable(dynamicPay)
                        }
                    }
                    // Vivo应用市场使用Vivo平台的支付方式
                    "vivo" -> {
                        if (WelderexAppEnvApi.isSupportVivoHms) {
                            dynamicPay.add("vivoalipay")
                            dynamicPay.add("vivowxpay")
                        } else {
                            dynamicPay.add("alipay")
                            if (isSupportWeiXin) {
                                dynamicPay.add("wxpay")
                            }
                            addQrPayIfAvailable(dynamicPay)
                        }
                    }
                    "bbk", "mzy", "yxppb" -> {
                        addQrPayIfAvailable(dynamicPay)

                        dynamicPay.add("alipay")
                        if (isSupportWeiXin) {
                            dynamicPay.add("wxpay")
                        }
                    }
                    else -> {
                        dynamicPay.add("alipay")
                        if (isSupportWeiXin) {
                            dynamicPay.add("wxpay")
                        }
                        addQrPayIfAvailable(dynamicPay)
                    }
                }

                (findCachedView(R.id.ll_select_pay_type) as LinearLayout).tag = dynamicPay

                // With a single entry the arrow hides and onClick ignores taps. With no entries
                // nothing is selected, so the tv_select_pay_type tag keeps its earlier value.
                val itemCount = dynamicPay.size
                (findCachedView(R.id.iv_pay_type_arrow) as ImageView).isVisible = itemCount > 1

                if (itemCount > 0) {
                    updatePayTypeView(dynamicPay[0])
                }

                (findCachedView(R.id.tv_copyright_title) as TextView).apply {
                    isGone = true

                    // The text is built only while it is empty, so later loading emissions do not
                    // append the agreement link a second time.
                    if (text.isNullOrEmpty()) {
                        text = getString(R.string.automatic_renewal_agreement)
                        // All three spans cover the whole appended link text. VipPolicySpan gets
                        // this fragment, and the two colour spans only style the link.
                        append(
                            SpannableString(
                                getString(R.string.automatic_renewal_agreement_file)
                            ).also { span ->
                                span.setSpan(
                                    VipPolicySpan(this@ModuleUserVipInfoFragment),
                                    0,
                                    span.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                span.setSpan(
                                    ForegroundColorSpan(Color.parseColor("#636C9A")),
                                    0,
                                    span.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                span.setSpan(
                                    BackgroundColorSpan(Color.parseColor("#FFFFFF")),
                                    0,
                                    span.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            }
                        )
                        // Without a LinkMovementMethod, clickable spans in a TextView do not
                        // receive taps.
                        movementMethod = LinkMovementMethod.getInstance()
                    }
                }

                (findCachedView(R.id.content_member_service_policy) as AppMemberServicePolicyView).apply {
                    setVisible(true)

                    // Posting runs PolicyViewInitTask from the view's message queue after the
                    // current pass, rather than inside the observer.
                    post(PolicyViewInitTask(this, requireActivity()))
                }
            }
        }
    }

    /**
     * Leaves the list unchanged when the module is already authorized or the cached ctype is null
     * or empty. Otherwise it appends qrpay at the current end of the list.
     */
    private fun addQrPayIfAvailable(dynamicPay: ArrayList<String>) {
        // 已开通该模块时不提供扫码支付
        if (WelderexAppAuthApi.isAuthorize("2568192", false)) {
            return
        }
        qrPayCtype.value.let { ctype ->
            if (!ctype.isNullOrEmpty()) {
                dynamicPay.add("qrpay")
            }
        }
    }

    /**
     * The tag set on tv_select_pay_type is what commit later reads as ctype. Several type strings
     * share one icon and label. Any other value, null included, clears the icon, the text and both
     * tags. After that the selector ignores taps and commit logs an error and returns.
     */
    fun updatePayTypeView(type: String?) {
        // 更新支付方式布局
        (findCachedView(R.id.tv_select_pay_type) as TextView).tag = type
        when (type) {
            "huaweipay", "huawei_agreement" -> {
                (findCachedView(R.id.iv_select_pay_type) as ImageView).setImageResource(R.drawable.ic_buy_hw)
                (findCachedView(R.id.tv_select_pay_type) as TextView).setText(R.string.huawei_pay)
            }
            "alipay",
            "vivoalipay",
            "alipay_agreement" -> {
                (findCachedView(R.id.iv_select_pay_type) as ImageView).setImageResource(R.drawable.ic_buy_zfb)
                (findCachedView(R.id.tv_select_pay_type) as TextView).setText(R.string.alipay)
            }
            "wxpay",
            "nowwxpay",
            "vivowxpay",
            "wxpay_agreement" -> {
                (findCachedView(R.id.iv_select_pay_type) as ImageView).setImageResource(R.drawable.ic_buy_wx)
                (findCachedView(R.id.tv_select_pay_type) as TextView).setText(R.string.wx_pay)
            }
            "qrpay" -> {
                (findCachedView(R.id.iv_select_pay_type) as ImageView).setImageResource(R.drawable.ic_buy_scan)
                (findCachedView(R.id.tv_select_pay_type) as TextView).setText(R.string.qr_pay)
            }
            else -> {
                (findCachedView(R.id.iv_select_pay_type) as ImageView).setImageBitmap(null)
                (findCachedView(R.id.tv_select_pay_type) as TextView).text = null
                (findCachedView(R.id.ll_select_pay_type) as LinearLayout).tag = null
                (findCachedView(R.id.tv_select_pay_type) as TextView).tag = null
            }
        }
    }

    /**
     * Returns null without caching when the fragment has no view or the id is not in the tree, so
     * a later call tries again.
     */
    override fun findCachedView(id: Int): View? {
        var cached = cachedViews[id]
        if (cached == null) {
            cached = view?.findViewById(id) ?: return null
            cachedViews[id] = cached
        }
        return cached
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.rl_account_info -> {
                BaseApplication.instance.startLogin(activity, null, null)
            }
            R.id.ll_select_pay_type -> {
                // Null until the first loading emission has stored the list.
                val payTypes = (findCachedView(R.id.ll_select_pay_type) as LinearLayout).tag as? List<String>
                if (payTypes == null || payTypes.size <= 1) {
                    return
                }
                val currentType = (findCachedView(R.id.tv_select_pay_type) as TextView).tag as? String
                // The dialog's callback goes through updatePayTypeView, which moves the tag that
                // commit reads.
                AppNavigator.showPayTypeDialog(activity, payTypes, { type -> updatePayTypeView(type) }, currentType)
            }
            R.id.tv_member_server_privacy -> {
                WelderexUserPolicyApi.showWebPage(activity, AppUrls.memberServicePolicyUrl, null, "10032")
            }
            R.id.tv_purchase_commit -> {
                // The tag holds the type last passed to updatePayTypeView.
                val ctype = (findCachedView(R.id.tv_select_pay_type) as TextView).tag as? String
                if (ctype.isNullOrEmpty()) {
                    WelderexLogApi.eLog("startPay() failed tv_purchase_commit click ctype=$ctype is null!")
                    return
                }
                val policyView = findCachedView(R.id.content_member_service_policy) as AppMemberServicePolicyView
                // 会员服务协议可见时需先同意
                if (policyView.visibility == View.VISIBLE &&
                    !(findCachedView(R.id.content_member_service_policy) as AppMemberServicePolicyView).isAgreed()
                ) {
                    return
                }
                // Returns silently when there is no stored price info or it has no quantity_subs.
                val priceInfo = ModuleInfoStore.ModuleInfoQuery.getPriceInfo("2568192", viewModel.gson) ?: return
                val subInfos = priceInfo.quantity_subs ?: return
                // first requires an entry whose payType is onetime.
                val onetimeInfo = subInfos.first { it.payType == "onetime" }
                // Pays without login only when that entry does not need login and the channel
                // differs from the one named here. Otherwise a logged-in user is needed, and the
                // else branch opens login.
                if ((!onetimeInfo.needLogin && WelderexAppEnvApi.channel != "vivo") || WelderexAppAccountApi.isLogin()) {
                    viewModel.startPayDirectly(
                        activity,
                        onetimeInfo.priceText,
                        onetimeInfo.quantity.toString(),
                        "2568192",
                        ctype
                    ) { purchaseResultInfo ->
                        if (purchaseResultInfo.payStatus) {
                            onPurchased?.invoke()
                            refreshVipStatus()
                            // Keyed by the current user's uid, so each account has its own flag.
                            // It is only read here, and false means the survey may be shown.
                            val showUserSurvey: Boolean by PreferenceDelegate(
                                "103_" + WelderexAppAccountApi.getCurrentLoginUserUid(),
                                false
                            )
                            if (!showUserSurvey) {
                                // The asset is parsed with Gson on each success, and the dialog
                                // opens only when purchase_survey_url is non-empty.
                                val json = WelderexAppFileApi.getAssetFileText(
                                    "json/price_detail.json"
                                )
                                val requestInfo = Gson().fromJson(json, HomeModulePriceRequestInfo::class.java)
                                if (!requestInfo.purchase_survey_url.isNullOrEmpty()) {
                                    val hostActivity = requireActivity()
                                    DialogUserSurveyWebShow().apply {
                                        url = requestInfo.purchase_survey_url
                                        closeable = true
                                    }.show(hostActivity.supportFragmentManager, "DialogUserSurveyWebShow")
                                }
                            }
                        }
                    }
                } else {
                    BaseApplication.instance.startLogin(activity, null, null)
                }
            }
        }
    }

    /**
     * postValue hands the flags to the view model asynchronously. A missing key defaults to true,
     * and nothing is posted when there are no arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            getVipViewModel().showAccountView.postValue(
                args.getBoolean("extra_show_account_view", true)
            )
            getVipViewModel().showMemberRight.postValue(
                args.getBoolean("extra_show_member_right", true)
            )
        }
    }

    /**
     * Order: the price observer is set up first, then the status refresh runs in a coroutine. The
     * promotion loads on IO only when the account view is hidden, member right is on and the host
     * is a BaseActivity.
     */
    override fun initData() {
        setupPriceObserver()

        launch {
            refreshVipStatus()
        }
        arguments?.let { args ->
            if (!args.getBoolean("extra_show_account_view", true)) {
                if (args.getBoolean("extra_show_member_right", false)) {
                    activity?.let { act ->
                        if (act is BaseActivity) {
                            // load runs off the main thread and posts its view changes back
                            // through runOnUiThread.
                            launch(Dispatchers.IO) {
                                PromotionLoader(
                                    act, this@ModuleUserVipInfoFragment
                                ).load()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Every click target routes to onClick, which tells them apart by id.
     */
    override fun bindListeners() {
        (findCachedView(R.id.rl_account_info) as RelativeLayout).setOnClickListener(this)
        (findCachedView(R.id.ll_select_pay_type) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.tv_purchase_commit) as TextView).setOnClickListener(this)
        (findCachedView(R.id.tv_member_server_privacy) as TextView).setOnClickListener(this)
        (findCachedView(R.id.ll_pay_content) as LinearLayout).viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // Removes itself after the first layout, so payContentHeight is posted once per
            // registration.
            override fun onGlobalLayout() {
                payContentHeight.postValue((findCachedView(R.id.ll_pay_content) as LinearLayout).measuredHeight)

                (findCachedView(R.id.ll_pay_content) as LinearLayout).viewTreeObserver.removeOnGlobalLayoutListener(
                    this
                )
            }
        })
    }

    /**
     * Re-reads account and order state each time the fragment comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        refreshVipStatus()
    }

    override fun createBindingConfig(): ViewModelEntry? {
        return ViewModelEntry(R.layout.fragment_layout_vip_member, getVipViewModel()).apply {
            // 51: data binding variable id of the view model
            putIfAbsent(51, getVipViewModel())
        }
    }

    /**
     * Derives login state, authorization and remaining days. It then sets the logo, the user line,
     * the deadline text, the visibility of the pay section and the label of the commit button.
     */
    fun refreshVipStatus() {
        val loginAccountInfo = WelderexAppAccountApi.getLoginUserInfo()
        // Logged in means the info is present and auth is neither empty nor "-1".
        val isLogin = loginAccountInfo != null &&
                !loginAccountInfo.auth.isNullOrEmpty() &&
                !loginAccountInfo.auth.equals("-1", false)

        val orderInfo = WelderexAppAuthApi.getOrderInfo("2568192")
        val isAuth = WelderexAppAuthApi.isAuthorize(orderInfo, false)
        // Defaults to false when there is no order info, and is forced to false below once the end
        // time has passed.
        var eperiod = orderInfo?.eperiod ?: false
        val remainingDays: Long
        // ettl is scaled by 1000 to milliseconds and then passed through dayEnd, and the result is
        // compared with the current millisecond time.
        val ettl = TimeUtils.dayEnd((orderInfo?.ettl ?: 0L) * 1000L)
        val nowTime = TimeUtils.currentTimeMillis()
        if (nowTime > ettl) {
            remainingDays = 0L
            eperiod = false
        } else {
            // Example: with 36 hours left, 36h / 24h = 1 by integer division, plus 1 gives 2. With
            // five minutes left it gives 0 + 1 = 1, so any time before the end shows at least one
            // day.
            remainingDays = (abs(ettl - nowTime) / (24 * 60 * 60 * 1000)) + 1
        }

        // 会员标识显示
        (findCachedView(R.id.iv_vip_logo) as ImageView).isVisible = isAuth

        // A date is formatted only when ettl is positive. Otherwise the empty string sends the
        // deadline text to the super_vip branch for authorized users.
        val dateFormat = if ((orderInfo?.ettl ?: 0L) > 0L) {
            WelderexAppEnvApi.getDateFormat(1000L * orderInfo!!.ettl, "yyyy-MM-dd")
        } else {
            ""
        }

        (findCachedView(R.id.ll_pay_content) as LinearLayout).isVisible = true
        (findCachedView(R.id.tv_user_vip_deadline) as TextView).isVisible = true

        val iconUrl: String?
        if (isLogin) {
            // isLogin has already checked that loginAccountInfo is not null.
            val mobile = loginAccountInfo!!.mobile
            val name = loginAccountInfo.name ?: loginAccountInfo.nickname
            (findCachedView(R.id.tv_user_mobile) as TextView).visibility =
                if (name.isNullOrEmpty() || mobile.isNullOrEmpty()) View.GONE else View.VISIBLE
            (findCachedView(R.id.tv_user_mobile) as TextView).text = StringUtils2.encryptMobile(mobile)
            (findCachedView(R.id.tv_user_info) as TextView).text =
                (if (!loginAccountInfo.name.isNullOrEmpty()) loginAccountInfo.name else if (!loginAccountInfo.nickname.isNullOrEmpty()) loginAccountInfo.nickname else StringUtils2.encryptMobile(
                    loginAccountInfo.username
                )) ?: ""
            iconUrl = loginAccountInfo.iconUrl
            (findCachedView(R.id.tv_user_vip_info) as TextView).isGone = true
            (findCachedView(R.id.tv_user_vip_deadline) as TextView).text = WelderexAppStringApi.text2Html(
                when {
                    eperiod -> {
                        getString(R.string.vip_purchase_deadline_expired_login, remainingDays)
                    }
                    !isAuth -> {
                        getString(R.string.vip_purchase_deadline_not_purchase)
                    }
                    dateFormat.isNullOrEmpty() -> {
                        getString(R.string.super_vip_purchase_deadline)
                    }
                    else -> {
                        getString(R.string.vip_purchase_deadline)
                    }
                }
            )

            // For an authorized logged-in user the pay section hides, and the deadline stays
            // visible only while eperiod is true.
            if (isAuth) {
                (findCachedView(R.id.ll_pay_content) as LinearLayout).isGone = true
                (findCachedView(R.id.tv_user_vip_deadline) as TextView).isVisible = eperiod
            }
        } else {
            (findCachedView(R.id.tv_user_mobile) as TextView).isGone = true
            (findCachedView(R.id.tv_user_vip_info) as TextView).isVisible = isAuth

            (findCachedView(R.id.tv_user_info) as TextView).text = getString(R.string.title_sign_on)

            (findCachedView(R.id.tv_user_vip_deadline) as TextView).text = WelderexAppStringApi.text2Html(
                when {
                    eperiod -> {
                        getString(
                            R.string.vip_purchase_deadline_expired_no_login,
                            dateFormat,
                            getString(R.string.app_name)
                        )
                    }
                    !isAuth -> {
                        getString(R.string.vip_purchase_deadline_not_purchase_no_login)
                    }
                    dateFormat.isNullOrEmpty() -> {
                        getString(R.string.super_vip_purchase_deadline)
                    }
                    else -> {
                        getString(R.string.vip_purchase_deadline)
                    }
                }
            )

            // For an authorized user who is not logged in, both the pay section and the deadline
            // hide.
            if (isAuth) {
                (findCachedView(R.id.ll_pay_content) as LinearLayout).isGone = true
                (findCachedView(R.id.tv_user_vip_deadline) as TextView).isGone = true
            }
            // A null url makes loadNetImage use the default user icon.
            iconUrl = null
        }

        WelderexAppUiApi.loadNetImage(
            findCachedView(R.id.iv_user_icon) as ImageView,
            iconUrl,
            R.drawable.icon_user_default
        )
        (findCachedView(R.id.tv_purchase_commit) as TextView).text =
            getString(if (!isAuth && !eperiod) R.string.vip_purchase_now else R.string.vip_renewal_now)
    }

    /**
     * Runs on an IO coroutine from initData. It hides the promotion container and then shows a
     * promotion only if PromotionStore returns one.
     */
    private class PromotionLoader(private val activity: BaseActivity, private val fragment: ModuleUserVipInfoFragment) {

        /**
         * Used as the click callback of the promotion view and hands the clicked item to PushApi.
         */
        private class PromotionClickAction(private val activity: BaseActivity) : (View?, AppPromotionInfo) -> Unit {
            override fun invoke(v: View?, item: AppPromotionInfo) {
                PushApi.handlePromotionClick(activity, item)
            }
        }

        fun load() {
            // A nullable cast, so a fragment without a view makes load do nothing.
            val view = fragment.findCachedView(R.id.iv_purchase_promotion_container) as FrameLayout?
            val action = PromotionClickAction(activity)
            if (view != null) {
                // Both UI updates are posted to the UI thread in this order, so the container is
                // hidden before any promotion is shown in it.
                activity.runOnUiThread {
                    view.visibility = View.GONE
                }
                PromotionStore.getPromotion("8")?.also { info ->
                    activity.runOnUiThread(ShowPromotionRunnable(info, view, activity, action))
                }
            }
        }
    }
}
