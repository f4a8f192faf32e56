// Stands in for the maker's billing module (com.welderex.pay) and the app-store billing SDKs behind it,
// which no registry serves: there is no billing service, and nothing is ever paid.
package com.welderex.pay.api

import android.app.Activity
import android.content.Intent
import com.welderex.framework.repo.pay.pojo.AppPurchaseResultInfo
import com.welderex.log.api.WelderexLogApi

/**
 * Billing: there is no service to start, and no payment result ever arrives.
 */
class WelderexAppPayApi {
    companion object {
        private const val TAG = "WelderexAppPayApi"

        /**
         * Starts the billing services for the activity; none is present, which is logged.
         */
        fun startPayService(activity: Activity?) {
            WelderexLogApi.info(TAG, "startPayService(${activity?.javaClass?.simpleName}): no billing service, purchases are unavailable")
        }

        /**
         * Pays for [grant] ([quantity] at [price], by the pay channel [ctype]). There is no
         * billing service, so [callback] hears at once that nothing was paid.
         */
        fun startPay(activity: Activity?, grant: String?, quantity: String?, price: String?, ctype: String?,
                     callback: ((AppPurchaseResultInfo) -> Unit)?) {
            WelderexLogApi.info(TAG, "startPay(grant=$grant, quantity=$quantity, price=$price, ctype=$ctype): no billing service, not paid")
            callback?.invoke(AppPurchaseResultInfo(null, false))
        }

        /**
         * The result of a Huawei payment screen. No payment screen is ever opened, so a result
         * is only logged and counts as unpaid.
         */
        fun onHuaweiPayCallBack(requestCode: Int, resultCode: Int, data: Intent?) {
            WelderexLogApi.info(TAG, "onHuaweiPayCallBack(requestCode=$requestCode, resultCode=$resultCode): not paid")
        }
    }
}
