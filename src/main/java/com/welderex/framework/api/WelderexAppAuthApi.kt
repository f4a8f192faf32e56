package com.welderex.framework.api

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.repo.db.pojo.AppOrderInfo
import com.welderex.log.api.WelderexLogApi
import org.json.JSONObject

/**
 * The purchase grants of the signed-in user as kept on the device (SharedPreferences), and the
 * payment certificates the server returned when the account was verified. A new user has no
 * order, so nothing is authorized until the server has granted it.
 */
class WelderexAppAuthApi {
    companion object {
        private val TAG by lazy { this.javaClass.simpleName }

        private const val PREFS_NAME = "welderex_app_auth"
        private const val ORDER_PREFIX = "order_"

        private val gson by lazy { Gson() }

        private val prefs: SharedPreferences
            get() = AppBaseApplication.application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        private fun orderKeyPrefix(uid: String?): String = "$ORDER_PREFIX${uid.orEmpty()}_"

        private fun userKey(name: String): String = "${WelderexAppAccountApi.getCurrentLoginUserUid()}_$name"

        private fun parseOrder(json: String?): AppOrderInfo? {
            if (json.isNullOrEmpty()) return null
            return try {
                gson.fromJson(json, AppOrderInfo::class.java)
            } catch (e: Exception) {
                WelderexLogApi.exception(TAG, e)
                null
            }
        }

        /**
         * The stored order of the user (default: the signed-in one) for the grant; null if none.
         */
        fun getOrderInfo(grant: String, uid: String? = WelderexAppAccountApi.getCurrentLoginUserUid()): AppOrderInfo? {
            if (grant.isEmpty()) return null
            return parseOrder(prefs.getString(orderKeyPrefix(uid) + grant, null))
        }

        /**
         * An order authorizes when the server granted it (state 1) and it has not ended:
         * ettl 0 has no end, otherwise ettl (seconds) must lie after the device clock. A trial
         * order counts only when includeTrial is true.
         */
        fun isAuthorize(order: AppOrderInfo?, includeTrial: Boolean): Boolean {
            if (order == null || order.state != 1) return false
            if (order.eperiod == true && !includeTrial) return false
            return order.ettl == 0L || order.ettl * 1000L > System.currentTimeMillis()
        }

        /**
         * Whether the signed-in user's stored order for the grant authorizes (see above).
         */
        fun isAuthorize(grant: String, includeTrial: Boolean = true): Boolean {
            return isAuthorize(getOrderInfo(grant), includeTrial)
        }

        /**
         * Grants of the signed-in user whose stored orders authorize.
         */
        fun getUserOrderGrants(includeTrial: Boolean): List<String> {
            val prefix = orderKeyPrefix(WelderexAppAccountApi.getCurrentLoginUserUid())
            val grants = ArrayList<String>()
            for ((key, value) in prefs.all) {
                if (key.startsWith(prefix) && isAuthorize(parseOrder(value as? String), includeTrial)) {
                    grants.add(key.substring(prefix.length))
                }
            }
            return grants
        }

        /**
         * Keeps the orders the server answered for [grants] (JSON object grant -> order) as the
         * signed-in user's; a grant the answer has no order for loses its stored one.
         */
        fun saveOrderInfos(grants: List<String>, orders: JSONObject) {
            val prefix = orderKeyPrefix(WelderexAppAccountApi.getCurrentLoginUserUid())
            val editor = prefs.edit()
            for (grant in grants) {
                val order = orders.optJSONObject(grant)
                if (order == null) editor.remove(prefix + grant) else editor.putString(prefix + grant, order.toString())
            }
            editor.apply()
        }

        /**
         * Removes every stored order of the signed-in user.
         */
        fun deleteOrderInfo() {
            val prefix = orderKeyPrefix(WelderexAppAccountApi.getCurrentLoginUserUid())
            val editor = prefs.edit()
            for (key in prefs.all.keys) {
                if (key.startsWith(prefix)) editor.remove(key)
            }
            editor.apply()
        }

        fun setUserPaymentSignStatus(status: Int) {
            prefs.edit().putInt(userKey("payment_sign_status"), status).apply()
        }

        fun setUserPaymentSignType(type: Int) {
            prefs.edit().putInt(userKey("payment_sign_type"), type).apply()
        }

        fun setUserPaymentUpcouponCert(cert: String) {
            prefs.edit().putString(userKey("payment_upcoupon_cert"), cert).apply()
        }

        fun setUserPaymentUnlimitedCert(cert: String) {
            prefs.edit().putString(userKey("payment_unlimited_cert"), cert).apply()
        }

        /**
         * The unlimited-payment certificate the server gave the signed-in user; empty if none.
         */
        fun getUserPaymentUnlimitedCert(): String {
            return prefs.getString(userKey("payment_unlimited_cert"), null).orEmpty()
        }

        fun setUserUnlimitedCertLastTs(ts: String) {
            prefs.edit().putString(userKey("unlimited_cert_last_ts"), ts).apply()
        }

        fun setUserLegacyDictionaryAuth(certs: List<*>?) {
            prefs.edit().putString(userKey("legacy_dictionary_auth"), gson.toJson(certs ?: emptyList<Any>())).apply()
        }

        fun setOneYearMembershipFromBookScan(value: Boolean) {
            prefs.edit().putBoolean(userKey("one_year_membership_book_scan"), value).apply()
        }

        fun setLimitedPurchaseQuantityList(quantities: List<*>?) {
            prefs.edit().putString(userKey("limited_purchase_quantity"), gson.toJson(quantities ?: emptyList<Any>())).apply()
        }
    }
}
