// Stands in for the maker's Huawei ads plugin (com.welderex.plugin.zhy.huaweiads), which can't be
// had: there is no advertising identifier without HMS.
package com.welderex.plugin.zhy.huaweiads

/** Huawei's advertising identifier: none here. */
object HuaweiAdsRequestHelper {
    fun getIdentifier(): String? = null
}
