package com.welderex.shop.pojo

import com.welderex.framework.repo.network.pojo.AppBaseRequestBean

/** The mall server's answer to an order action (cancel, refund). */
class ShopOrderRspInfo : AppBaseRequestBean()
