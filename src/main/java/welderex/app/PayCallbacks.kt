package welderex.app

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import cn.telleto.android.digitize.widgets.dialog.DialogPurchaseSuccess
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.iap.entity.IsEnvReadyResult
import com.huawei.hms.iap.entity.IsSandboxActivatedResult
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.repo.pay.pojo.AppPurchaseResultInfo
import com.welderex.log.api.WelderexLogApi
import com.welderex.plugin.zhy.huaweiapi.IapApiCallback

// The small callbacks and tasks PayManager hands its work to.

/** Told by a pay dialog whether the user paid ([flag]) and with what message. */
interface ClickListener {
    fun clickItem(flag: Boolean, message: Any?)
}

/** Runs again what failed (the Huawei update check). */
fun interface RetryAction {
    fun retry()
}

/** The retry dialog's button: runs [action] again. */
class RetryDialogListener(private val action: RetryAction) : (DialogInterface?) -> Unit {
    override fun invoke(dialog: DialogInterface?) {
        dialog?.dismiss()
        action.retry()
    }
}

/** HMS initialisation succeeded: logged. */
class MessageFormatter : OnSuccessListener<Void?> {
    override fun onSuccess(result: Void?) {
        WelderexLogApi.nLog("[华为支付] onPayServiceStart() appInitClient init() success")
    }
}

/** The IAP environment is ready: logged. */
class WhileSelectCheckerImpl : OnSuccessListener<IsEnvReadyResult> {
    override fun onSuccess(result: IsEnvReadyResult) = PayManager.logEnvReadySuccess(result)
}

/** The IAP environment is not ready: the reason is logged. */
class EnvReadyFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) = PayManager.logEnvReadyFailure(e)
}

/** Whether the Huawei account is a sandbox one: logged. */
class SandboxActivatedListener : OnSuccessListener<IsSandboxActivatedResult> {
    override fun onSuccess(result: IsSandboxActivatedResult) = PayManager.logSandboxActivated(result)
}

class SandboxActivatedFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        WelderexLogApi.nLog("[华为支付] isSandboxActivated()->onFailure() error=${e.message}")
    }
}

/** The owned purchases are known: the purchase goes on with [block]. */
class OwnedPurchasesCallback(private val block: () -> Unit) : IapApiCallback<Any?> {
    override fun onSuccess(result: Any?) = block()
}

/** The app's handle on WeChat, made with the app's WeChat id. */
object WxApiHolder {
    fun getWxApi(): IWXAPI? = WXAPIFactory.createWXAPI(AppBaseApplication.application, WelderexAppEnvApi.wxAppId, true)
}

/**
 * A payment went through: the grants bought are asked of the server again, so the membership
 * shows, then the buyer's callback hears of it on the main thread and the purchase-success dialog
 * lists what was bought (asking a guest to sign in).
 */
class PaySuccessTask(
    private val payManager: PayManager,
    private val updateUser: Boolean,
    private val grants: List<String>?,
    private val orderId: String?,
    private val skuId: Int?,
    private val payload: String?
) : () -> Unit {
    override fun invoke() {
        val bought = grants ?: listOfNotNull(payManager.grant) + (payManager.grants ?: emptyList())
        WelderexLogApi.nLog("PaySuccessTask orderId=$orderId grants=$bought updateUser=$updateUser skuId=$skuId")
        WelderexAppRequestApi.auth(bought)
        Handler(Looper.getMainLooper()).post {
            payManager.payCallback?.invoke(AppPurchaseResultInfo(orderId, true))
            val activity = payManager.activityRef?.get()
            if (activity != null && !activity.isFinishing) {
                DialogPurchaseSuccess().apply {
                    arguments = Bundle().apply { putString("extra_grant", payManager.grant) }
                }.show(activity.supportFragmentManager, "DialogPurchaseSuccess")
            }
        }
    }
}

/** A payment did not go through: the server's order is cancelled. */
class PayFailureTask(private val orderId: String?) : () -> Unit {
    override fun invoke() {
        if (orderId.isNullOrEmpty()) return
        val result = WelderexAppRequestApi.cancelOrder(orderId)
        WelderexLogApi.nLog("PayFailureTask orderId=$orderId cancel state=${result.state}")
    }
}
