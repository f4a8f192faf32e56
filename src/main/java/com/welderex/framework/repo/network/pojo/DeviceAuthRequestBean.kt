package com.welderex.framework.repo.network.pojo

/**
 * Answer to the activation of an education device: its keys and, for serial-auth devices, the
 * account the server signed it in as.
 */
class DeviceAuthRequestBean : AppBaseRequestBean() {
    var pubkey: String? = null
    var hdbkey: String? = null
    var uid: String? = null
    var auth: String? = null
    var deviceAuthTime: Long = 0L
    var deviceAuthStatus: Boolean = false
}
