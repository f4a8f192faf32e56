package com.welderex.framework.repo.network.pojo

/**
 * Common part of every server reply: state (1 means success), message and server time.
 * Parsed by Moshi/Gson and created with newInstance(), so it keeps a no-argument constructor.
 */
open class AppBaseRequestBean() {
    var state: Int = 0
    var msg: String? = null
    var servertime: String? = null

    constructor(state: Int, msg: String?) : this() {
        this.state = state
        this.msg = msg
    }

    val isSuccess: Boolean
        get() = state == 1
}
