/*
 * Called with a purchase result. On a successful payment, it records the product id the activity
 * is waiting on, unless the current user already has it.
 */
package welderex.app

import cn.telleto.android.digitize.module.home.ui.HomeModuleWanXianChuActivity
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.repo.pay.pojo.AppPurchaseResultInfo

/**
 * 商品购买结果处理器
 */
class PurchaseResultHandler(
        //页面对象
        val activity: HomeModuleWanXianChuActivity
) : (AppPurchaseResultInfo) -> Unit {
    override fun invoke(purchaseResultInfo: AppPurchaseResultInfo) {
        if (purchaseResultInfo.payStatus) { //付款成功
            // With no pending id, nothing is saved.
            activity.pendingGtypeId?.also { gtypeId ->
                if (!DBStudyBookApi.hasUserProduct(WelderexAppAccountApi.getCurrentLoginUserUid(), gtypeId)) {
                    // The existence check above means a repeated success callback saves nothing a
                    // second time. The record is stamped with server time.
                    DBStudyBookApi.saveUserProduct(gtypeId, WelderexAppEnvApi.servertime)
                }
            }
        }
    }
}
