package com.welderex.framework.api

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.repo.db.pojo.AppAccountInfo
import com.welderex.log.api.WelderexLogApi

/**
 * The signed-in account, kept on the device in SharedPreferences. A new user is not signed in;
 * only saveUserInfo() (called after a successful sign-in) changes that, and quitCurrentAccount()
 * signs out again. The last account stays known after signing out, to prefill the next sign-in.
 */
class WelderexAppAccountApi {
    companion object {
        private val TAG by lazy { this.javaClass.simpleName }

        private const val PREFS_NAME = "welderex_app_account"
        private const val KEY_LOGIN_USER = "login_user"
        private const val KEY_LAST_LOGIN_USER = "last_login_user"

        /**
         * uid used for data of a user who is not signed in.
         */
        private const val GUEST_UID = "0"

        private val gson by lazy { Gson() }

        private val prefs: SharedPreferences
            get() = AppBaseApplication.application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        private fun readAccount(key: String): AppAccountInfo? {
            val json = prefs.getString(key, null)
            if (json.isNullOrEmpty()) return null
            return try {
                gson.fromJson(json, AppAccountInfo::class.java)
            } catch (e: Exception) {
                WelderexLogApi.exception(TAG, e)
                null
            }
        }

        /**
         * The signed-in account, or null when nobody is signed in.
         */
        fun getLoginUserInfo(): AppAccountInfo? = readAccount(KEY_LOGIN_USER)

        /**
         * The account that signed in last, also after it signed out; null if none ever did.
         */
        fun getLastLoginUserInfo(): AppAccountInfo? = readAccount(KEY_LAST_LOGIN_USER)

        /**
         * An account counts as signed in when it has a uid other than "0" and an auth token
         * that is neither empty nor "-1".
         */
        fun isLogin(info: AppAccountInfo? = getLoginUserInfo()): Boolean {
            if (info == null) return false
            val uid = info.uid
            val auth = info.auth
            return !uid.isNullOrEmpty() && uid != GUEST_UID && !auth.isNullOrEmpty() && auth != "-1"
        }

        /**
         * uid of the signed-in account, or "0" when nobody is signed in.
         */
        fun getCurrentLoginUserUid(): String {
            val info = getLoginUserInfo()
            return if (isLogin(info)) info!!.uid!! else GUEST_UID
        }

        /**
         * Stores the account as the signed-in one (and as the last one). Null is ignored.
         */
        fun saveUserInfo(info: AppAccountInfo?) {
            if (info == null) return
            val json = gson.toJson(info)
            prefs.edit()
                .putString(KEY_LOGIN_USER, json)
                .putString(KEY_LAST_LOGIN_USER, json)
                .apply()
            WelderexLogApi.nLog("saveUserInfo() uid=${info.uid}")
        }

        /**
         * Signs the current account out; the last-account record is kept.
         */
        fun quitCurrentAccount() {
            WelderexLogApi.nLog("quitCurrentAccount() uid=${getCurrentLoginUserUid()}")
            prefs.edit().remove(KEY_LOGIN_USER).apply()
        }
    }
}
