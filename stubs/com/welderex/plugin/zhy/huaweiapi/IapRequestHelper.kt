// Stands in for the maker's Huawei IAP plugin (com.welderex.plugin.zhy.huaweiapi), a wrapper over
// HMS In-App Purchases, which can't be had: without HMS every request fails.
package com.welderex.plugin.zhy.huaweiapi

import android.app.Activity
import com.huawei.hms.common.ApiException
import com.huawei.hms.iap.IapClient
import com.huawei.hms.support.api.client.Status

/** IAP requests: none can be made here, so each callback hears of the failure. */
object IapRequestHelper {
    private fun unavailable() = ApiException(Status(Status.UNAVAILABLE_CODE, "HUAWEI In-App Purchases is not available here"))

    fun <T> obtainOwnedPurchases(client: IapClient, priceType: Int, continuationToken: String?, callback: IapApiCallback<T>) {
        callback.onFail(unavailable())
    }

    fun <T> createPurchaseIntent(activity: Activity, client: IapClient, productId: String?, payload: String?, priceType: Int,
                                 callback: IapApiCallback<T>) {
        callback.onFail(unavailable())
    }
}
