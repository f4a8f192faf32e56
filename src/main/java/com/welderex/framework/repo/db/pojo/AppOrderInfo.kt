package com.welderex.framework.repo.db.pojo

import com.welderex.framework.repo.network.pojo.AppBaseRequestBean

/**
 * An order (purchase grant) of a user as returned by the server and kept on the device.
 * ettl is the end of the grant in server seconds (0: no end); eperiod marks a trial.
 */
class AppOrderInfo : AppBaseRequestBean() {
    var uid: String? = null
    var ettl: Long = 0L
    var eperiod: Boolean? = null
    var cert: String? = null
    var info: OrderContent? = null

    class OrderContent {
        var content: String? = null
    }
}
