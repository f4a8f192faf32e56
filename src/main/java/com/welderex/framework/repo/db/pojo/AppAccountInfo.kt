/*
 * Holds one account as plain mutable fields that stay null (text) or 0 (accountType, type) until
 * set. The no-argument constructor builds an empty account, and the second constructor fills only
 * uid and auth.
 */
package com.welderex.framework.repo.db.pojo

/**
 * The signed-in account as stored on the device.
 */
class AppAccountInfo() {
    var uid: String? = null
    var openid: String? = null
    var username: String? = null
    var password: String? = null
    var nickname: String? = null
    var name: String? = null
    var accountType: Int = 0
    var auth: String? = null
    var mobile: String? = null
    var email: String? = null
    var mobile_binding: String? = null
    var type: Int = 0
    var loginTime: String? = null
    var iconUrl: String? = null
    var thirdpart: String? = null
    var haspwd: String? = null
    var birth: String? = null
    var grade: String? = null
    var province: String? = null
    var city: String? = null
    var district: String? = null
    var school: String? = null
    var education: String? = null
    var gender: String? = null

    /**
     * Every field other than uid and auth keeps its default here, so a caller needing more must
     * set it afterwards.
     */
    constructor(uid: String?, auth: String?) : this() {
        this.uid = uid
        this.auth = auth
    }
}
