package com.welderex.pay.api

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.welderex.framework.repo.pay.pojo.AppPurchaseResultInfo
import com.welderex.log.api.WelderexLogApi
import welderex.app.PayManager

/**
 * The billing module as the screens see it: it hands the work to the app's PayManager, which
 * creates the order on the server and pays it through the pay channel chosen.
 */
class WelderexAppPayApi {
    companion object {
        private const val TAG = "WelderexAppPayApi"

        /** The pay channel used when the caller names none. */
        private const val DEFAULT_CTYPE = "alipay"

        private val payManager by lazy { PayManager() }

        /**
         * Starts the billing services of the app store the app was installed from, for the
         * activity.
         */
        fun startPayService(activity: Activity?) {
            val host = activity as? FragmentActivity
            if (host == null) {
                WelderexLogApi.info(TAG, "startPayService(${activity?.javaClass?.simpleName}): not a FragmentActivity")
                return
            }
            payManager.restorePurchases(host)
        }

        /**
         * Pays for [grant] ([quantity] at [price]) by the pay channel [ctype] (alipay when null);
         * [callback] hears whether it was paid.
         */
        fun startPay(activity: Activity?, grant: String?, quantity: String?, price: String?, ctype: String?,
                     callback: ((AppPurchaseResultInfo) -> Unit)?) {
            payManager.startPurchase(activity as? FragmentActivity, grant, ctype ?: DEFAULT_CTYPE, price, quantity, false, null,
                false, null, null, callback)
        }

        /**
         * The result of a Huawei payment screen.
         */
        fun onHuaweiPayCallBack(requestCode: Int, resultCode: Int, data: Intent?) {
            payManager.onActivityResult(requestCode, resultCode, data)
        }
    }
}
