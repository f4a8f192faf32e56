package com.welderex.shop.pojo

import com.welderex.framework.repo.network.pojo.AppBaseRequestBean

/** The mall server's answer to an order-list request: one page of the user's orders. */
class ShopOrderListRspInfo : AppBaseRequestBean() {
    var list: List<ShopOrderInfo>? = null
}
