package com.welderex.account.repo.network.pojo

import com.welderex.framework.repo.network.pojo.AppBaseRequestBean

/**
 * WeChat's user-info answer for a WeChat sign-in: the user's unionid, which a sign-in needs.
 */
class AccountWxLoginBean : AppBaseRequestBean() {
    var unionid: String? = null
}
