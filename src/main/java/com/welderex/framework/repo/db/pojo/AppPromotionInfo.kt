package com.welderex.framework.repo.db.pojo

/**
 * A promotion (operation ad) kept in table_operation_ad_info: its id, kind, the local file of
 * its banner image and the condition attached to it.
 */
class AppPromotionInfo {
    var nid: String? = null
    var type: Int = 0
    var bannerFilePath: String? = null
    var condition: ConditionInfo? = null

    /**
     * Condition under which the promotion applies: the coupon's name and the grants it applies
     * to (all of them when applyall).
     */
    class ConditionInfo {
        var applylist: List<String>? = null
        var applyall: Boolean? = null
        var couponname: String? = null
    }
}
