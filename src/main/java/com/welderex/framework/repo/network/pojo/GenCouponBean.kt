package com.welderex.framework.repo.network.pojo

/**
 * A coupon the user received in a promotion, with the promotion's rules filled in locally.
 */
class GenCouponBean : AppBaseRequestBean() {
    var nid: String? = null
    var couponid: String? = null
    var grant: String? = null
    var price: String? = null
    var ettl: Long = 0L
    var list: List<GenCouponBean>? = null
    var applylist: List<String>? = null
    var applyall: Boolean? = null
    var couponname: String? = null
}
