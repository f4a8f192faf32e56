// Stands in for the maker's Huawei IAP plugin (com.welderex.plugin.zhy.huaweiapi), a wrapper over
// HMS In-App Purchases, which can't be had: the callback of an IAP request.
package com.welderex.plugin.zhy.huaweiapi

/** Told the result of an IAP request, or its failure. */
interface IapApiCallback<T> {
    fun onSuccess(result: T) {}

    fun onFail(e: Exception) {}
}
