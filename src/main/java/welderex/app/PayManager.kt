/*
 * Creates a payment order on the server and passes the "content" of the returned order JSON to the
 * payment channel chosen by ctype: Alipay, WeChat, vivo, Huawei IAP, or a QR dialog. Results come
 * back by different routes and all end in finishPay. Alipay returns its result directly from
 * payV2, WeChat through onPayResult, and Huawei through onActivityResult; vivo hands its result to
 * PayCallbackStub. finishPay either reports to the mall-goods callback or queues a success or
 * failure task. The fields orderId, grant, grants, payCallback and activityRef are reset when each
 * purchase starts and read by these later callbacks, so one instance tracks one purchase at a
 * time. restorePurchases initialises whichever vendor SDK the device supports.
 */
package welderex.app

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.FragmentActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.alipay.sdk.app.PayTask
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppJsonApi
import com.welderex.framework.api.WelderexAppMarketApi
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.framework.api.WelderexAppThreadApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.base.AppDispatcherActivity
import com.welderex.framework.repo.pay.pojo.AppPurchaseResultInfo
import com.welderex.log.api.WelderexLogApi
import com.welderex.pay.pojo.WxPayContentInfo
import com.welderex.pay.ui.DialogQrPay
import com.welderex.plugin.honor.honorads.HonorAdsRequestHelper
import com.welderex.plugin.vivo.util.VivoUnionHelper
import com.welderex.plugin.zhy.huaweiapi.IapApiCallback
import com.welderex.plugin.zhy.huaweiapi.IapRequestHelper
import com.welderex.plugin.zhy.huaweiads.HuaweiAdsRequestHelper
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.IsEnvReadyResult
import com.huawei.hms.iap.entity.IsSandboxActivatedReq
import com.huawei.hms.iap.entity.IsSandboxActivatedResult
import com.huawei.hms.iap.entity.PurchaseIntentResult
import com.huawei.hms.jos.AppParams
import com.huawei.hms.jos.JosApps
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.vivo.unionsdk.open.VivoPayInfo
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements PaymentFlow on one shared set of mutable fields, so a new purchase overwrites the
 * state of an earlier one that has not finished.
 */
class PayManager : PaymentFlow {

    private val mainHandlerLazy by lazy { Handler(Looper.getMainLooper()) }

    /**
     * A SoftReference, so it does not keep the activity alive. onActivityResult reads it to build
     * an IapClient, and it can be null or cleared by then.
     */
    var activityRef: SoftReference<FragmentActivity>? = null
    /**
     * Set from the server response only after the order is created with non-empty content. Every
     * channel result handler passes it to finishPay, so a channel launched before this is set
     * would report a null id.
     */
    private var orderId: String? = null
    /**
     * Set to ctype only in the grant flow, just before the channel is launched. queryPurchase
     * neither resets it nor sets it.
     */
    private var payType: String? = null
    /**
     * After a valid startPayInternal, at least one of grant and grants is non-empty. queryPurchase
     * clears both.
     */
    var grant: String? = null
    var grants: List<String>? = null
    /**
     * On failure finishPay invokes this directly. On success the manager itself is handed to
     * PaySuccessTask instead.
     */
    var payCallback: ((AppPurchaseResultInfo) -> Unit)? = null

    // callback for goods (mall) orders
    private var goodsPayCallback: ((AppPurchaseResultInfo) -> Unit)? = null

    /**
     * Filled lazily from WxApiHolder each time payWxPay builds a request.
     */
    private var wxApi: IWXAPI? = null
    private val tag by lazy { "WelderexAppPayApi" }

    /**
     * Single-grant entry point. It forwards to startPayInternal with grants set to null, so the
     * order request uses grant as is.
     */
    override fun startPurchase(
        activity: FragmentActivity?,
        grant: String?,
        ctype: String?,
        price: String?,
        quantity: String?,
        unlimited: Boolean?,
        coupons: JSONArray?,
        login: Boolean,
        origin: String?,
        payload: String?,
        callback: ((AppPurchaseResultInfo) -> Unit)?
    ) {
        startPayInternal(
            activity,
            grant,
            null,
            ctype,
            price,
            quantity,
            unlimited,
            coupons,
            login,
            origin,
            payload,
            callback
        )
    }

    /**
     * Multi-grant entry point. It forwards with grant set to null, so startPayInternal sends the
     * grants joined with commas, for example ["a","b"] becomes "a,b".
     */
    override fun startBatchPurchase(
        activity: FragmentActivity?,
        grants: List<String>?,
        ctype: String?,
        price: String?,
        quantity: String?,
        unlimited: Boolean?,
        coupons: JSONArray?,
        login: Boolean,
        origin: String?,
        payload: String?,
        callback: ((AppPurchaseResultInfo) -> Unit)?
    ) {
        startPayInternal(
            activity,
            null,
            grants,
            ctype,
            price,
            quantity,
            unlimited,
            coupons,
            login,
            origin,
            payload,
            callback
        )
    }

    /**
     * Creates an order for physical goods and pays it with Alipay or WeChat. Unlike
     * startPayInternal, it does not reject vivo, Huawei or QR types up front; any ctype other than
     * alipay or wxpay simply does nothing after the order is created.
     */
    override fun queryPurchase(
        activity: FragmentActivity?,
        goods_id: String,
        quantity: Int,
        address_id: String,
        ctype: String,
        callback: ((AppPurchaseResultInfo) -> Unit)?
    ) {
        WelderexLogApi.nLog("startPayForGoods() activity=${activity?.localClassName} goodsId=$goods_id quantity=$quantity addressId=$address_id ctype=$ctype")
        // Clears the grant-flow state first, so a late result from an earlier grant purchase
        // cannot reach an old payCallback or report an old orderId.
        orderId = null
        grant = null
        grants = null
        payCallback = null
        activityRef?.clear()
        // Only activity, goods_id and ctype are validated. An empty address_id is passed through
        // to the server unchanged.
        if (activity != null && goods_id.isNotEmpty() && ctype.isNotEmpty()) {
            activityRef = SoftReference(activity)
            goodsPayCallback = callback
            WelderexAppUiApi.showToast(R.string.pay_module_order_create)
            // The order request is a network call, so it runs on a worker thread; the payment
            // channel is then launched from that same thread.
            WelderexAppThreadApi.executeTask {
                val orderRequestBean = WelderexAppRequestApi.orderForGoods(goods_id, quantity, address_id, ctype)
                val orderData = orderRequestBean.orderData
                // A null orderData means the request itself failed, so the server's msg is shown
                // as is and no callback is invoked.
                if (orderData == null) {
                    "startPay() order.php request error orderData=${orderRequestBean.orderData} state=${orderRequestBean.state} msg=${orderRequestBean.msg}!".apply {
                        WelderexLogApi.eLog(this)
                        WelderexAppUiApi.showToast(orderRequestBean.msg)
                    }
                } else {
                    val content = orderData.optString("content")
                    if (!content.isNullOrEmpty()) {
                        WelderexLogApi.nLog("startPay() order.php success open third pay ctype=$ctype")
                        // Stored before the channel starts, so that a later Alipay or WeChat
                        // result can report this order.
                        orderId = orderRequestBean.orderId
                        when (ctype) {
                            "alipay" -> {
                                payAlipay(activity, orderRequestBean.orderData!!)
                            }
                            "wxpay" -> {
                                payWxPay(activity, orderRequestBean.orderData!!)
                            }
                            else -> {
                            }
                        }
                    } else {
                        // Empty content with state 4 is reported as success without opening any
                        // channel, and with a null orderId. Whether the goods callback or
                        // PaySuccessTask handles it then depends on isWelderexMallOrder(null).
                        if (orderRequestBean.state == 4) {
                            finishPay(null, true)
                        } else {
                            "startPay() order.php request error content=$content!".apply {
                                WelderexLogApi.eLog(this)
                                WelderexAppUiApi.showToast(R.string.pay_module_order_create_failed)
                            }
                        }
                    }
                }
            }
        } else {
            "startPayForGoods() create order params error activity=$activity goodsId=$goods_id ctype=$ctype!".apply {
                WelderexLogApi.eLog(this)
                WelderexAppUiApi.showToast(this)
            }
        }
    }

    /**
     * Shared body of startPurchase and startBatchPurchase. It validates the input, filters out
     * channels the device cannot use, then creates the order on a worker thread and dispatches on
     * ctype.
     */
    private fun startPayInternal(
        activity: FragmentActivity?,
        grant: String?,
        grants: List<String>?,
        ctype: String?,
        price: String?,
        quantity: String?,
        unlimited: Boolean?,
        coupons: JSONArray?,
        login: Boolean,
        origin: String?,
        payload: String?,
        callback: ((AppPurchaseResultInfo) -> Unit)?
    ) {
        WelderexLogApi.nLog("startPay() activity=${activity?.localClassName} grant=$grant grants=$grants ctype=$ctype quantity=$quantity unlimited=$unlimited coupons=$coupons upcouponCert=$payload")
        orderId = null
        this.grant = null
        this.grants = null
        payCallback = null
        activityRef?.clear()
        // Needs an activity, a non-empty ctype, and at least one of grant or grants. Otherwise the
        // error text, which includes the raw parameters, is both logged and shown as a toast.
        if (activity != null && (!grant.isNullOrEmpty() || !grants.isNullOrEmpty()) && !ctype.isNullOrEmpty()) {
            activityRef = SoftReference(activity)
            payCallback = callback
            this.grant = grant
            this.grants = grants
            // The QR flow works only with a single grant; a batch shows the not-supported toast.
            // No server order is created here, so the dialog's click reports whatever orderId
            // holds at that moment, which the reset above left null.
            if ("qrpay" == ctype) {
                if (grant.isNullOrEmpty()) {
                    WelderexAppUiApi.showToast(R.string.pay_module_not_support)
                } else {
                    DialogQrPay().apply {
                        val bundle = Bundle()
                        bundle.putString("extra_pay_grant", grant)
                        if (price != null) {
                            bundle.putString("extra_pay_price", price)
                        }
                        if (quantity != null) {
                            bundle.putString("extra_pay_quantity", quantity)
                        }
                        arguments = bundle
                        listener = object : ClickListener {
                            override fun clickItem(
                                flag: Boolean,
                                message: Any?
                            ) {
                                // The dialog's flag alone decides success or failure of the
                                // purchase.
                                finishPay(orderId, flag)
                            }
                        }
                        show(activity.supportFragmentManager, "DialogQrPay")
                    }
                }
            } else if (("vivoalipay" == ctype || "vivowxpay" == ctype) && !WelderexAppMarketApi.isOtherAppInstalled(
                    "com.vivo.sdkplugin"
                )
            ) {
                WelderexAppUiApi.showToast(R.string.pay_module_vivo_sdk_plugin)
            } else if ("vivowxpay" == ctype && !WelderexAppMarketApi.isOtherAppInstalled(
                    "com.tencent.mm"
                )
            ) {
                WelderexAppUiApi.showToast(R.string.pay_module_wechat_not_install)
            } else if ("huaweipay" == ctype && !WelderexAppEnvApi.isSupportHuaweiHms) {
                WelderexAppUiApi.showToast(R.string.pay_module_not_support)
            } else {
                WelderexAppUiApi.showToast(R.string.pay_module_order_create)
                WelderexAppThreadApi.executeTask {
                    // A non-empty grant wins. grants is used only when grant is empty, and
                    // validation then guarantees grants is non-empty, which is what makes the !!
                    // below hold.
                    val bean = if (!grant.isNullOrEmpty()) {
                        WelderexAppRequestApi.order(
                            grant,
                            ctype,
                            quantity,
                            unlimited,
                            coupons,
                            login,
                            origin,
                            payload
                        )
                    } else {
                        WelderexAppRequestApi.order(
                            grants!!.joinToString(","),
                            ctype,
                            quantity,
                            unlimited,
                            coupons,
                            login,
                            origin,
                            payload
                        )
                    }
                    WelderexLogApi.nLog("startPay() orderDialog?.dismiss()")
                    if (bean.orderData == null) {
                        WelderexLogApi.eLog("startPay() order.php request error orderData is null state=${bean.state} msg=${bean.msg}!")
                        WelderexAppUiApi.showToast(bean.msg)
                    } else {
                        // A non-empty content is the payment payload each channel needs. Its
                        // format differs per channel: raw Alipay order info, or JSON for vivo,
                        // Huawei and WeChat.
                        if (!bean.orderData?.optString("content")
                                .isNullOrEmpty()
                        ) {
                            WelderexLogApi.nLog("startPay() order.php success open third pay ctype=$ctype")
                            orderId = bean.orderId
                            payType = ctype
                            // googleplay, nowwxpay and wxpay_agreement only show a toast after the
                            // order already exists, and any ctype not listed does nothing. In
                            // these cases finishPay is never called, so payCallback never fires.
                            when (ctype) {
                                "googleplay" -> {
                                    WelderexAppUiApi.showToast(R.string.pay_module_not_support)
                                }
                                "huaweipay", "huawei_agreement" -> payHuawei(
                                    activity, bean.orderData!!
                                )
                                "vivoalipay", "vivowxpay" -> payVivo(
                                    activity, ctype, bean.orderData!!
                                )
                                "alipay_agreement", "alipay" -> payAlipay(
                                    activity, bean.orderData!!
                                )
                                "nowwxpay", "wxpay_agreement" -> {
                                    WelderexAppUiApi.showToast(R.string.pay_module_not_support)
                                }
                                "wxpay" -> payWxPay(
                                    activity, bean.orderData!!
                                )
                            }
                        } else {
                            // Same rule as in the goods flow: state 4 with empty content counts as
                            // success with a null orderId.
                            if (bean.state == 4) {
                                finishPay(null, true)
                            } else {
                                WelderexLogApi.eLog("startPay() order.php request error content=${bean.orderData?.optString("content")}!")
                                WelderexAppUiApi.showToast(R.string.pay_module_order_create_failed)
                            }
                        }
                    }
                }
            }
        } else {
            "startPay() create order params error activity=$activity grant=$grant grants=$grants ctype=$ctype!".apply {
                WelderexLogApi.eLog(this)
                WelderexAppUiApi.showToast(this)
            }
        }
    }

    /**
     * Despite its name, this only initialises vendor SDKs. Huawei takes precedence over vivo, and
     * vivo over Honor, so at most one branch runs per call.
     */
    override fun restorePurchases(activity: FragmentActivity) {
        // debug switch stored under key "0050"
        val isDebug by PreferenceDelegate("0050", false)
        val supportHuawei = WelderexAppEnvApi.isSupportHuaweiHms
        val supportVivo = WelderexAppEnvApi.isSupportVivoHms
        val supportHonor = WelderexAppEnvApi.isSupportHonorHms()
        WelderexLogApi.nLog("onPayServiceStart() activity=$activity huaweiHms=$supportHuawei vivoHms=$supportVivo honorHms=$supportHonor")
        if (supportHuawei) {
            // The stored flag gates only these diagnostic toasts, not the initialisation itself.
            if (isDebug) {
                WelderexAppUiApi.showToast(R.string.pay_module_support_huawei_pays)
            }
            WelderexLogApi.nLog("[华为支付][启动华为移动服务] onPayServiceStart() context=$activity")
            // Initialises the Huawei app client with the default account auth params. Success goes
            // to MessageFormatter, while failure is only logged.
            val initTask = JosApps.getJosAppsClient(activity)
                .init(AppParams(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM))
            initTask.addOnSuccessListener(MessageFormatter())
            initTask.addOnFailureListener { e -> WelderexLogApi.nLog("[华为支付] onPayServiceStart() appInitClient init() failed error=" + Log.getStackTraceString(e)) }
            // The Huawei ads identifier is fetched off the main thread; its result is not used
            // here.
            WelderexAppThreadApi.executeTask { HuaweiAdsRequestHelper.getIdentifier() }
            checkHuaweiEnvAndUpdate(activity)
        } else if (supportVivo) {
            if (isDebug) {
                WelderexAppUiApi.showToast(R.string.pay_module_support_vivo_pays)
            }
            WelderexLogApi.nLog("[vivo支付] activity=$activity initSdk() context=$activity")
            // The vivo SDK is initialised with the application context, not with the activity
            // passed in.
            VivoUnionHelper.initSdk(AppBaseApplication.application)
        } else if (supportHonor) {
            WelderexAppThreadApi.executeTask { HonorAdsRequestHelper.getIdentifier() }
        }
    }

    /**
     * Shows a native dialog whose confirm action is wired to RetryDialogListener with the given
     * retry action.
     */
    private fun showAuthFailDialog(
        activity: FragmentActivity,
        checkUpdate: RetryAction
    ) {
        WelderexAppUiApi.showNativeCommonDialog(activity,
            AppBaseApplication.application.getString(R.string.pay_module_important_tip),
            AppBaseApplication.application.getString(R.string.pay_module_get_auth_fail),
            AppBaseApplication.application.getString(R.string.pay_module_commit_again),
            RetryDialogListener(checkUpdate)
        )
    }

    /**
     * Starts three independent Huawei calls whose results are not ordered relative to each other:
     * the app update check, isEnvReady and isSandboxActivated. None of them blocks or gates a
     * later purchase in this code.
     */
    private fun checkHuaweiEnvAndUpdate(activity: FragmentActivity) {
        val activityRefTemp = WeakReference(activity)
        JosApps.getAppUpdateClient(activity)
            .checkAppUpdate(activity, object : CheckUpdateCallBack {
                override fun onUpdateInfo(intent: Intent?) {
                }

                override fun onMarketInstallInfo(intent: Intent?) {
                }

                override fun onMarketStoreError(responseCode: Int) {
                }

                override fun onUpdateStoreError(responseCode: Int) {
                }
            })
        val iapClient = Iap.getIapClient(activity)
        val isEnvReadyTask = iapClient.isEnvReady()
        isEnvReadyTask.addOnSuccessListener(WhileSelectCheckerImpl())
        isEnvReadyTask.addOnFailureListener(EnvReadyFailureListener())

        val sandboxActivatedTask = iapClient.isSandboxActivated(IsSandboxActivatedReq())
        sandboxActivatedTask.addOnSuccessListener(SandboxActivatedListener())
        sandboxActivatedTask.addOnFailureListener(SandboxActivatedFailureListener())
    }

    /**
     * The block, which creates the purchase intent, is handed to OwnedPurchasesCallback, and that
     * callback decides whether and when the block runs once the owned purchases for this price
     * type are fetched.
     */
    private fun queryOwnedPurchases(
        mClient: IapClient,
        type: Int,
        block: () -> Unit
    ) {
        IapRequestHelper.obtainOwnedPurchases(mClient,
            type,
            null,
            OwnedPurchasesCallback(block))
    }

    /**
     * content holds a JSON string with productId, developerPayload and priceType. Both it and
     * orderId must be present before the Huawei purchase page is launched.
     */
    private fun payHuawei(
        activity: FragmentActivity,
        huaweiOrderBean: JSONObject
    ) {
        try {
            val content = huaweiOrderBean.optString("content")
            if (content.isNullOrEmpty() || orderId.isNullOrEmpty()) {
                WelderexAppUiApi.showToast(R.string.pay_module_order_create_failed)
            } else {
                // Only an AppDispatcherActivity forwards its activity results here. With any other
                // activity, the purchase page result never reaches onActivityResult and the
                // purchase is never finished.
                if (activity is AppDispatcherActivity) {
                    activity.activityResultCallback = { requestCode, resultCode, data ->
                        onActivityResult(requestCode, resultCode, data)
                    }
                }
                val productInfoBean = JSONObject(content)
                val productId = productInfoBean.optString("productId")
                val chargeMoney = productInfoBean.optString("developerPayload")
                // A missing priceType defaults to 1, which is
                // IapClient.PriceType.IN_APP_NONCONSUMABLE. A value that is none of the three
                // constants matches no branch, so nothing is launched and finishPay is not called.
                val priceType = productInfoBean.optInt("priceType", 1)
                val mClient = Iap.getIapClient(activity)
                when (priceType) {
                    IapClient.PriceType.IN_APP_CONSUMABLE, IapClient.PriceType.IN_APP_NONCONSUMABLE, IapClient.PriceType.IN_APP_SUBSCRIPTION -> {
                        queryOwnedPurchases(
                            mClient, priceType
                        ) {
                            // The empty callback leaves result handling to IapRequestHelper. The
                            // outcome of the purchase page arrives later through onActivityResult.
                            IapRequestHelper.createPurchaseIntent(activity,
                                mClient,
                                productId,
                                chargeMoney,
                                priceType,
                                object : IapApiCallback<PurchaseIntentResult> {}
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            WelderexLogApi.exception(tag, e)
            finishPay(orderId, false)
        }
    }

    /**
     * Handles the result of the Huawei purchase page and maps its returnCode onto finishPay.
     * Results with any other request code are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        WelderexLogApi.nLog("onHuaweiPayCallBack() requestCode=$requestCode resultCode=$resultCode")
        try {
            WelderexLogApi.nLog("[华为支付] onHuaweiPayCallBack() requestCode=$requestCode")
            AppBaseApplication.application
            // request code of the Huawei purchase intent
            if (requestCode == 4002) {
                when {
                    // Null data is only logged, so the purchase stays unfinished and no callback
                    // fires.
                    data == null -> {
                        WelderexLogApi.eLog("[华为支付] onHuaweiPayCallBack() resultCode=$resultCode data is null")
                    }
                    else -> {
                        val purchaseResultInfo =
                            Iap.getIapClient(activityRef?.get())
                                .parsePurchaseResultInfoFromIntent(data)
                        WelderexLogApi.nLog("[华为支付] onHuaweiPayCallBack() returnCode=${purchaseResultInfo.returnCode}")
                        // Return code 0 goes on to check the purchase state. Codes 60000, -1 and
                        // 60003 fail the purchase, and 60000 also shows the cancel toast. Code
                        // 60051 is reported as success. Any other code fails the purchase.
                        when (purchaseResultInfo.returnCode) {
                            0 -> {
                                WelderexLogApi.nLog("[华为支付]->支付成功 inAppPurchaseData=${purchaseResultInfo.inAppPurchaseData}")
                                try {
                                    val inAppPurchaseData =
                                        InAppPurchaseData(
                                            purchaseResultInfo.inAppPurchaseData
                                        )
                                    val inAppPurchaseDataBean =
                                        inAppPurchaseData.purchaseState
                                    // Only purchaseState 0 finishes the purchase. It is reported
                                    // as success with updateUser set and the raw purchase JSON
                                    // passed as the single grant. Any other state, or a parse
                                    // error, leaves the purchase unfinished.
                                    when (inAppPurchaseDataBean) {
                                        0 -> finishPay(
                                            orderId,
                                            true,
                                            updateUser = true,
                                            grants = listOf(purchaseResultInfo.inAppPurchaseData!!)
                                        )
                                    }
                                } catch (e: Exception) {
                                    WelderexLogApi.exception(tag, e)
                                }
                            }
                            60000 -> {
                                WelderexLogApi.nLog("[华为支付]->取消支付")
                                WelderexAppUiApi.showToast(R.string.pay_module_order_cancle)
                                finishPay(orderId, false)
                            }
                            -1 -> {
                                WelderexLogApi.nLog("[华为支付]->支付失败")
                                finishPay(orderId, false)
                            }
                            60051 -> {
                                WelderexLogApi.nLog("[华为支付]->重复购买")
                                finishPay(orderId, true)
                            }
                            60003 -> {
                                WelderexLogApi.nLog("[华为支付]->支付产品错误")
                                finishPay(orderId, false)
                            }
                            else -> {
                                WelderexLogApi.nLog("[华为支付]->returnCode exception=${purchaseResultInfo.returnCode}")
                                finishPay(orderId, false)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            WelderexLogApi.nLog("[华为支付] onHuaweiPayCallBack()->exception()")
            WelderexLogApi.exception(tag, e)
        }
    }

    /**
     * The common end point for every channel. On success, orders that isWelderexMallOrder
     * recognises go straight to goodsPayCallback on the calling thread; all others queue
     * PaySuccessTask with this manager. On failure it shows a toast, invokes payCallback and
     * queues PayFailureTask. For example, payAlipay seeing "6001" leads to a toast, payCallback
     * with (orderId, false), and a PayFailureTask.
     */
    private fun finishPay(
        orderId: String?,
        payResult: Boolean,
        skuId: Int? = null,
        updateUser: Boolean = false,
        grants: List<String>? = null
    ) {
        if (payResult) {
            if (WelderexAppEnvApi.isWelderexMallOrder(orderId)) {
                // The goods callback is called only on success. A failed goods order reaches
                // payCallback, which queryPurchase has cleared to null.
                goodsPayCallback?.invoke(AppPurchaseResultInfo(orderId, true))
            } else {
                WelderexAppThreadApi.executeTask(PaySuccessTask(this, updateUser, grants, orderId, skuId, null))
            }
        } else {
            WelderexAppUiApi.showToast(R.string.pay_module_pay_failed)
            payCallback?.invoke(AppPurchaseResultInfo(orderId, payResult))
            WelderexAppThreadApi.executeTask(PayFailureTask(orderId))
        }
    }

    /**
     * Receives the WeChat result object. Anything that is not a PayResp is ignored, and only
     * ERR_OK counts as success.
     */
    override fun onPayResult(reqObj: Any?) {
        try {
            if (reqObj != null && reqObj is PayResp) {
                when (reqObj.errCode) {
                    BaseResp.ErrCode.ERR_OK -> finishPay(orderId, true)
                    BaseResp.ErrCode.ERR_AUTH_DENIED -> finishPay(orderId, false)
                    BaseResp.ErrCode.ERR_UNSUPPORT -> finishPay(orderId, false)
                    // User cancellation shows a cancel toast before finishPay shows its own
                    // failure toast.
                    BaseResp.ErrCode.ERR_USER_CANCEL -> {
                        WelderexAppUiApi.showToast(R.string.pay_module_order_cancle)
                        finishPay(orderId, false)
                    }
                    else -> finishPay(orderId, false)
                }
                WelderexLogApi.nLog("onWxPayStart() onWeixinPayCallBack() errCode=${reqObj.errCode} extData=${reqObj.extData}")
            }
        } catch (e: Exception) {
            WelderexLogApi.exception(tag, e)
        }
    }

    /**
     * Called from the worker thread started in the order flow. payV2 blocks until the Alipay flow
     * returns, then its resultStatus string decides the outcome.
     */
    private fun payAlipay(
        activity: FragmentActivity,
        wapPayBeanObj: JSONObject
    ) {
        try {
            val orderInfo = wapPayBeanObj.optString("content")
            val alipay = PayTask(activity)
            // The second argument asks the Alipay SDK to show its loading UI. A null result map is
            // treated as a failure.
            val result = alipay.payV2(orderInfo, true)
            if (result != null) {
                val resultStatus = result.let {
                    if (it.containsKey("resultStatus")) {
                        it["resultStatus"]
                    } else {
                        null
                    }
                }
                WelderexLogApi.nLog("onAliPayStart() resultStatus=$resultStatus")
                // "9000", "8000" and "6004" are all reported as success. "6001", "4000" and any
                // other value, including a missing resultStatus, are failures.
                when (resultStatus) {
                    "9000" -> finishPay(
                        orderId, true
                    )
                    "8000" -> finishPay(
                        orderId, true
                    )
                    "6004" -> finishPay(
                        orderId, true
                    )
                    "6001" -> finishPay(orderId, false)
                    "4000" -> {
                        finishPay(orderId, false)
                        // This cancel toast comes after the failure toast that finishPay already
                        // showed.
                        WelderexAppUiApi.showToast(R.string.pay_module_order_cancle)
                    }
                    else -> finishPay(orderId, false)
                }
            } else {
                finishPay(orderId, false)
            }
        } catch (e: Exception) {
            WelderexLogApi.exception(tag, e)
            finishPay(orderId, false)
        }
    }

    /**
     * content must be a JSON object with the vivo order fields. An empty object fails at once, and
     * invalid JSON fails through the catch.
     */
    private fun payVivo(
        activity: FragmentActivity,
        ctype: String,
        vivoPayBean: JSONObject
    ) {
        try {
            val content = vivoPayBean.optString("content")
            val json = JSONObject(content)
            if (json.length() > 0) {
                val orderAmount = json.optString("orderAmount")
                val appId = json.optString("appId")
                val cpOrderNumber = json.optString("cpOrderNumber")
                val productName = json.optString("productName")
                val productDesc = json.optString("productDesc")
                val extuid = json.optString("extuid")
                val notifyUrl = json.optString("notifyUrl")
                val vivoSignature = json.optString("vivoSignature")
                // Missing fields become empty strings through optString and are passed to the
                // builder as they are.
                val info = VivoPayInfo.Builder().setAppId(appId).setCpOrderNo(cpOrderNumber)
                    .setNotifyUrl(notifyUrl).setOrderAmount(orderAmount)
                    .setProductDesc(productDesc).setProductName(productName)
                    .setVivoSignature(vivoSignature).setExtUid(extuid)
                    .build()

                // This local shadows the payType field and goes only to the SDK: vivowxpay maps to
                // 1 and vivoalipay to 2. The result is delivered to PayCallbackStub rather than to
                // finishPay here.
                val payType = if (ctype == "vivowxpay") 1 else 2
                VivoUnionHelper.payNowV2(activity, info, PayCallbackStub(), payType)
            } else {
                finishPay(orderId, false)
            }
        } catch (e: Exception) {
            WelderexLogApi.exception(tag, e)
            finishPay(orderId, false)
        }
    }

    /**
     * Parses content into WxPayContentInfo with Moshi and sends a PayReq. The final result arrives
     * later through onPayResult.
     */
    private fun payWxPay(
        activity: FragmentActivity,
        wxPayBeanObj: JSONObject
    ) {
        try {
            val content = wxPayBeanObj.optString("content")
            // Empty content, or content that Moshi cannot parse, gives null. That case is only
            // logged, so finishPay is not called and the purchase is left unfinished.
            val wxPayContent = if (content.isNullOrEmpty()) {
                null
            } else {
                val adapter = WelderexAppJsonApi.moshi.adapter(WxPayContentInfo::class.java)
                try {
                    adapter.fromJson(content)
                } catch (e: Exception) {
                    WelderexLogApi.exception(WelderexAppJsonApi.TAG, e)
                    null
                }
            }
            if (wxPayContent != null) {
                val request = PayReq()
                request.appId = wxPayContent.appid
                request.partnerId = wxPayContent.partnerid
                request.prepayId = wxPayContent.prepayid
                request.packageValue = wxPayContent.packagevalue
                request.nonceStr = wxPayContent.noncestr
                // PayReq takes the timestamp as a string, so the parsed value is converted with
                // toString.
                request.timeStamp = wxPayContent.timestamp.toString()
                request.sign = wxPayContent.sign
                wxApi = WxApiHolder.getWxApi()
                val supportApi = wxApi?.isWXAppInstalled ?: false
                // When WeChat is missing, or wxApi is null, only a toast is shown and the purchase
                // is not finished.
                if (!supportApi) {
                    WelderexAppUiApi.showToast(R.string.pay_module_weixin_not_install)
                } else {
                    // A request that WeChat refuses to send fails at once. When sendReq returns
                    // true, the purchase waits for onPayResult.
                    if (wxApi?.sendReq(request) != true) {
                        finishPay(orderId, false)
                    }
                }
            } else {
                WelderexLogApi.eLog("$tag->onWxPayStart() wxPayContentInfo is null content=$content")
            }
        } catch (e: Exception) {
            WelderexLogApi.exception(tag, e)
            finishPay(orderId, false)
        }
    }

    companion object {
        @JvmStatic
        fun logEnvReadySuccess(result: IsEnvReadyResult) {
            val carrierId = result.carrierId
            WelderexLogApi.nLog("[华为支付] isEnvReady()->onSuccess() carrierId=$carrierId")
        }

        @JvmStatic
        fun logEnvReadyFailure(e: Exception) {
            // Only an IapApiException carries a status code. The codes 60050 and 60054 get their
            // own log lines, and every other code or exception type is logged generically.
            if (e is IapApiException) {
                val status = e.status
                when (status.statusCode) {
                    60050 -> WelderexLogApi.nLog("[华为支付] onPayServiceStart()->isEnvReady()->onFailure() statusCode=${status.statusCode} statusMessage=${status.statusMessage} order hwid not login")
                    60054 -> WelderexLogApi.nLog("[华为支付] onPayServiceStart()->isEnvReady()->onFailure() statusCode=${status.statusCode} order account area not support")
                    else -> WelderexLogApi.nLog("[华为支付] onPayServiceStart()->isEnvReady()->onFailure() statusCode=${status.statusCode} other error")
                }
            } else {
                WelderexLogApi.nLog("[华为支付] onHuaweiPayStart()->isEnvReady()->onFailure() error=${Log.getStackTraceString(e)}")
            }
        }

        @JvmStatic
        fun logSandboxActivated(result: IsSandboxActivatedResult) {
            WelderexLogApi.nLog("[华为支付] isSandboxActivated()->onSuccess() isSandboxApk=${result.isSandboxApk} isSandboxUser=${result.isSandboxUser} returnCode=${result.returnCode} errMsg=${result.errMsg}")
        }
    }
}
