package com.welderex.account.api

import android.app.Activity
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.log.api.WelderexLogApi

/**
 * The account module as the screens see it.
 */
class WelderexAccountModuleApi {
    companion object {
        private const val TAG = "WelderexAccountModuleApi"

        /**
         * Checks the stored sign-in on the device: an account record whose token no longer
         * counts (empty or "-1") is signed out, so the app shows it as a guest. Returns whether
         * a user is signed in. Nothing is asked of a server.
         */
        fun checkAccountStatus(activity: Activity?): Boolean {
            val info = WelderexAppAccountApi.getLoginUserInfo()
            val signedIn = WelderexAppAccountApi.isLogin(info)
            if (info != null && !signedIn) {
                WelderexAppAccountApi.quitCurrentAccount()
            }
            WelderexLogApi.info(TAG, "checkAccountStatus(${activity?.javaClass?.simpleName}) signedIn=$signedIn uid=${info?.uid}")
            return signedIn
        }
    }
}
