package com.welderex.account.ui

import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppUiApi

import welderex.app.AccountHub

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the signed-in user's info from the account server and shows it on the account
 * information screen.
 */
suspend fun fetchRemoteUserInfo(activity: WelderexUserInfoActivity) {
    val result = withContext(Dispatchers.IO) { AccountHub.requestUserInfo() }
    if (result.state == 1) {
        activity.refreshAccountInfo()
        activity.refreshBindStatus()
    }
}

/**
 * Binds a third-party account (loginType: qq 0, weibo 1, wechat 2, huawei 3) to the signed-in
 * account's number on the account server; the server's answer shows on the screen.
 */
suspend fun bindThirdParty(activity: WelderexUserInfoActivity, openId: String?, token: String?, loginType: Int, unionId: String?, forceBind: Boolean) {
    if (openId.isNullOrEmpty()) return
    val mobile = WelderexAppAccountApi.getLoginUserInfo()?.mobile
    val result = withContext(Dispatchers.IO) {
        AccountHub.login(loginType, mobile, null, null, null, openId, unionId, null, null, null)
    }
    if (result.state == 1) {
        fetchRemoteUserInfo(activity)
    } else {
        WelderexAppUiApi.showSnackbar(activity.window, result.msg)
    }
}

/**
 * WeChat answered with an account: its user info is fetched, then the account is bound.
 */
suspend fun wxLogin(activity: WelderexUserInfoActivity, openId: String?, accessToken: String?) {
    val wxUser = withContext(Dispatchers.IO) { AccountHub.requestWxUserInfo(openId, accessToken) }
    bindThirdParty(activity, openId, accessToken, 2, wxUser.unionid, false)
}
