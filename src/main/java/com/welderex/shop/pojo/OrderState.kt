package com.welderex.shop.pojo

/** A mall order's state as the mall server numbers it (`status`); ALL asks the order list for every state. */
enum class OrderState(val status: Int) {
    ALL(0),
    UNPAID(1),
    REFUNDING(5),
    REFUND_SUCCESS(6)
}
