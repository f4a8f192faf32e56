/*
 * Refreshes the detail screen's price bar only after a successful payment; a failed payment leaves
 * the screen unchanged.
 */
package cn.telleto.android.digitize.module.auth.ui

import com.welderex.framework.repo.pay.pojo.AppPurchaseResultInfo

class PayResultCallback(private val activity: AppDetailActivity) : (AppPurchaseResultInfo) -> Unit {
    override fun invoke(purchaseResultInfo: AppPurchaseResultInfo) {
        if (purchaseResultInfo.payStatus) {
            activity.updatePriceVisibility()
        }
    }
}
