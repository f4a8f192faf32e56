package com.welderex.framework.repo.network.pojo

import org.json.JSONObject

/**
 * Answer to an order or mall-order request: the order id and, on success, the whole answer.
 */
class OrderRequestBean : AppBaseRequestBean() {
    var orderId: String? = null
    var orderData: JSONObject? = null
}
