package com.welderex.shop.pojo

/** One mall order as the mall server lists it. */
class ShopOrderInfo {
    var order_id: String? = null
    var quantity: Int = 0
    var status: Int = 0

    val isOrderRefunding: Boolean
        get() = status == OrderState.REFUNDING.status
}
