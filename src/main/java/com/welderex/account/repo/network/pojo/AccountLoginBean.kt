package com.welderex.account.repo.network.pojo

import com.welderex.framework.repo.network.pojo.AppBaseRequestBean

/**
 * The passport's answer to a sign-in: the account signed in (its uid, auth token and how many
 * seconds the token holds before it must be renewed), or, for a one-key sign-in the server wants
 * confirmed, the mobile and ticket of that sign-in (the "ali" pair on Shangdi builds).
 */
class AccountLoginBean : AppBaseRequestBean() {
    var user: User? = null
    var flashmob: String? = null
    var flashticket: String? = null
    var aliflashmob: String? = null
    var aliflashticket: String? = null

    class User {
        var uid: String? = null
        var auth: String? = null
        var refresh: Long = 0
    }
}
