package com.welderex.framework.repo.network.pojo

/**
 * Answer to a purchase receipt sent to the server: the orders it granted.
 */
class PayReceiptNotifyBean : AppBaseRequestBean() {
    var orderid: String? = null
    var grants: List<String>? = null
}
