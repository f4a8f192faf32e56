package com.welderex.framework.repo.pay.pojo

/** The outcome of a purchase handed to its caller: the order's id and whether it was paid. */
class AppPurchaseResultInfo(val orderId: String?, val payStatus: Boolean)
