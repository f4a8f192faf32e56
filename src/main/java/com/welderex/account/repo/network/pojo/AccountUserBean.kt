package com.welderex.account.repo.network.pojo

import com.welderex.framework.repo.network.pojo.AppBaseRequestBean

/**
 * The user centre's answer with the signed-in user's profile (ui): contacts, names, head image,
 * personal data, school, when the account was created, the bound third-party accounts, whether a
 * password is set ("1") and the school's icon.
 */
class AccountUserBean : AppBaseRequestBean() {
    var ui: UserInfo? = null

    class UserInfo {
        var mob: String? = null
        var head: String? = null
        var email: String? = null
        var name: String? = null
        var nickname: String? = null
        var gender: String? = null
        var birth: String? = null
        var grade: String? = null
        var province: String? = null
        var city: String? = null
        var district: String? = null
        var school: String? = null
        var education: String? = null
        var created: String? = null
        var thirdpart: Map<String, Any?>? = null
        var haspwd: String? = null
        var schoolicon: String? = null
    }
}
