package com.welderex.framework.repo.network.pojo

/**
 * Answer to renewing a sign-in: the account's uid and new auth.
 */
class ReNewBean : AppBaseRequestBean() {
    var uid: String? = null
    var auth: String? = null
    var token: String? = null
}
