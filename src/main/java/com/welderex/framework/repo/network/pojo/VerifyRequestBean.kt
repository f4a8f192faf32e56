package com.welderex.framework.repo.network.pojo

/**
 * The grant server's answer after a sign-in: the account's server data (sdata), its payment
 * signing state and certificates, the dictionaries it bought earlier, whether a book scan gave it
 * a year of membership, and how many of the limited items it has bought.
 */
class VerifyRequestBean : AppBaseRequestBean() {
    var sdata: Map<String, Any?>? = null
    var upcouponLimit: Boolean? = null
    var signstatus: Int? = null
    var signtype: Int? = null
    var upcouponCert: String? = null
    var unlimitedCert: String? = null
    var unlimitedCertlastts: String? = null
    var upcouponCertList: List<Any?>? = null
    var oneYearMembership: Boolean? = null
    var hadbuyquantityList: List<Any?>? = null
}
