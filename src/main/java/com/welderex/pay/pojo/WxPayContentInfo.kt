package com.welderex.pay.pojo

/**
 * The WeChat Pay request the server's order carries as its content.
 */
class WxPayContentInfo {
    var appid: String? = null
    var partnerid: String? = null
    var prepayid: String? = null
    var packagevalue: String? = null
    var noncestr: String? = null
    var timestamp: Long = 0
    var sign: String? = null
}
