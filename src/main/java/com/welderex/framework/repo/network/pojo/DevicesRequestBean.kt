package com.welderex.framework.repo.network.pojo

/**
 * The devices the account is signed in on.
 */
class DevicesRequestBean : AppBaseRequestBean() {
    var devices: List<DeviceItem>? = null

    class DeviceItem {
        var cid: String? = null
        var name: String? = null
        var model: String? = null
        var logintime: String? = null
        var current: Boolean = false
    }
}
