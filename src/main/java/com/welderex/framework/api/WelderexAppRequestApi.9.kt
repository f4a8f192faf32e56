package com.welderex.framework.api

import android.content.ContentValues
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.google.gson.Gson
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.repo.db.pojo.AppAccountInfo
import com.welderex.framework.repo.network.pojo.AppBaseRequestBean
import com.welderex.framework.repo.network.pojo.AppUpdateBean
import com.welderex.log.api.WelderexLogApi
import com.welderex.request.api.WelderexRequestClient
import welderex.app.ApiUrlFactory
import welderex.app.AppContext
import welderex.app.AudioStore
import welderex.app.EventTracker
import welderex.app.HttpRequestHelper
import welderex.app.ModuleTagSetter
import welderex.app.Mp3UrlBuilder
import welderex.app.ServerConfig
import welderex.app.StatisticDataAppender
import org.json.JSONArray
import org.json.JSONObject

class WelderexAppRequestApi {
    companion object {

        /**
         * This fetches the update and app settings. On state 1 it stores feature flags, log levels
         * and tracker values, and nothing is returned to the caller.
         */
        fun update() {
            val urlSigner: ServerConfig.UrlSigner? = null
            val appUrl: String = ApiUrlFactory.buildUrl(
                WelderexAppEnvApi.Companion, ServerConfig.UrlSigner, "datacenter.", "update.php?"
            )
            var result: AppUpdateBean? = null
            try {
                WelderexLogApi.debug(
                    HttpRequestHelper.getTag(),
                    "jsonBeanRequest() T::class.java=${AppUpdateBean::class.java} must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
                )
                val loginUserInfo: AppAccountInfo? = WelderexAppAccountApi.loginUserInfo
                val parameters = JSONObject()
                // A uid that is null, empty or "0" counts as not logged in, and no account fields
                // are sent.
                if (loginUserInfo != null && !loginUserInfo.uid.isNullOrEmpty() && "0" != loginUserInfo.uid) {
                    parameters.put("uid", loginUserInfo.uid)
                    parameters.put("auth", loginUserInfo.auth)
                    parameters.put("mob", loginUserInfo.mobile)
                }
                val cid: String? = HttpRequestHelper.getCid()
                // Without a cid nothing is requested, result stays null, and the no-network
                // fallback below applies.
                if (!cid.isNullOrEmpty()) {
                    parameters.put("cid", cid)
                    urlSigner!!.sign(parameters)
                    ModuleTagSetter.invoke(parameters)
                    val cdata = parameters.toString()
                    var response: AppUpdateBean? = null
                    if (!appUrl.isNullOrEmpty()) {
                        // The call-limit check comes before the privacy-policy check. Either
                        // failing leaves response null.
                        if (!HttpRequestHelper.onApiCallLimitedCheck(appUrl)) {
                            WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$appUrl")
                        } else if (WelderexAppEnvApi.isAgreeWelderexProtocol()) {
                            if ((AppUpdateBean::class.java as Class<*>) == ByteArray::class.java) {
                                val buffer = WelderexRequestClient.requestNetBuffer(appUrl, cdata, true, true)
                                response = buffer as? AppUpdateBean
                            } else {
                                val sdata = WelderexRequestClient.requestNetData(appUrl, cdata, true, true)
                                if (!sdata.isNullOrEmpty()) {
                                    if ((AppUpdateBean::class.java as Class<*>) == String::class.java) {
                                        response = (sdata as Any) as? AppUpdateBean
                                    } else {
                                        try {
                                            val adapter = WelderexAppJsonApi.moshi.adapter(AppUpdateBean::class.java)
                                            response = try {
                                                adapter.fromJson(sdata)
                                            } catch (e: Exception) {
                                                WelderexLogApi.exception(WelderexAppJsonApi.TAG, e)
                                                null
                                            }
                                        } catch (e: Exception) {
                                            WelderexLogApi.eLog("${HttpRequestHelper.getTag()}->requestServerData() url=$appUrl sdata=$sdata")
                                            WelderexLogApi.exception(HttpRequestHelper.getTag(), e)
                                            response = null
                                        }
                                    }
                                }
                            }
                            // Only a call that produced a response is recorded with recordApiCall.
                            // An empty body or a parse failure is not.
                            if (response != null) {
                                HttpRequestHelper.recordApiCall(appUrl)
                            }
                        } else {
                            WelderexLogApi.wLog("[protocol] user has not agreed to the welderex privacy policy. url=$appUrl")
                        }
                    }
                    if (response != null) {
                        // A state of -1 is not accepted as a result. Its servertime only
                        // recalibrates the local clock, falling back to 0 when absent or not
                        // numeric. result then stays null, so the failed bean and prompt below
                        // still follow.
                        if (response.state != -1) {
                            result = response
                        } else {
                            WelderexAppEnvApi.setServertime(response.servertime?.toLongOrNull() ?: 0L)
                            WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$appUrl).")
                        }
                    }
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(HttpRequestHelper.getTag(), e)
            }
            // no usable response: fall back to a failed bean (state -17) and show the no-network prompt
            if (result == null) {
                // newInstance needs a public no-argument constructor on the bean. -17 marks the
                // local failure, and any state other than 1 skips the stored settings below.
                val failed: AppUpdateBean = AppUpdateBean::class.java.newInstance()
                failed.state = -17
                Mp3UrlBuilder.showPrompt(AppBaseApplication.context, R.string.hub_prompt_no_network, failed)
                result = failed
            }

            // 审核账户支持标识
            if (result.state == 1) {
                val values: ContentValues = ContentValues()
                // Defaults when the app block or a field is absent: jycs and the payment and
                // registration flags false, mall true, strings empty.
                values.put("0027", (result.app?.jycs ?: false))
                values.put("00679", (result.app?.huaweipay == true))
                values.put("0016", (result.app?.mailreg == true))
                values.put("0017", (result.app?.flash_disabled_ts ?: 0L))
                WelderexLogApi.nLog("checkAccountSupport flash_disabled_ts=${result.app?.flash_disabled_ts ?: 0L} servertime=${WelderexAppEnvApi.getServertime()}")

                // servertime is divided by 1000 before comparing with flash_disabled_ts. For
                // example, servertime 1700000000000 becomes 1700000000, and a flash_disabled_ts
                // below that writes "0018" as false. At or above it, "0018" is left out of values.
                // A missing flash_disabled_ts counts as 0, so it is below any positive server
                // time.
                if (((result.app?.flash_disabled_ts ?: 0L)) < (WelderexAppEnvApi.getServertime() / 1000)) {
                    values.put("0018", false)
                }
                val logGrade: List<String>? = result.app?.log_mask?.split(",")
                if (logGrade != null) {
                    // split always yields at least one element, so a present log_mask, even an
                    // empty one, first resets all six flags to false. Then only the listed levels
                    // turn on. For example, "DEBUG,ERROR" leaves 00330 and 00334 true and the rest
                    // false. Names are matched exactly, so " ERROR" or "debug" is ignored.
                    if (logGrade.isNotEmpty()) {
                        values.put("00330", false)
                        values.put("00331", false)
                        values.put("00332", false)
                        values.put("00333", false)
                        values.put("00334", false)
                        values.put("00335", false)
                    }
                    for (tag in logGrade) {
                        when (tag) {
                            "DEBUG" -> {
                                values.put("00330", true)
                            }
                            "INFO" -> {
                                values.put("00331", true)
                            }
                            "NOTICE" -> {
                                values.put("00332", true)
                            }
                            "USER" -> {
                                values.put("00333", true)
                            }
                            "ERROR" -> {
                                values.put("00334", true)
                            }
                            "FATAL" -> {
                                values.put("00335", true)
                            }
                        }
                    }

                    val debugEnabled: Boolean by AppContext("0050", false)
                    // These getAsBoolean reads only run inside the log_mask branch, after the six
                    // keys were put above, so each has a value.
                    WelderexLogApi.enableDebug(
                        debugEnabled,
                        values.getAsBoolean("00330"),
                        values.getAsBoolean("00331"),
                        values.getAsBoolean("00332"),
                        values.getAsBoolean("00333"),
                        values.getAsBoolean("00334"),
                        values.getAsBoolean("00335")
                    )
                }

                values.put("006770", (result.app?.mall ?: true))
                values.put("006771", (result.app?.mallkefu ?: ""))
                values.put("006772", (result.app?.mallclosecontent ?: ""))

                values.put("006780", (result.app?.corpId ?: ""))
                values.put("006781", (result.app?.wxUrl ?: ""))

                // All keys are written in one saveValues call. Log-level keys are included only
                // when log_mask was present, so earlier stored levels stay otherwise.
                AppContext.saveValues(values)

                // emulatorSupported defaults to true when absent.
                EventTracker.put(
                    0, "1106",
                    result.app?.emulatorSupported ?: true
                )
                // "1107" receives the JSON form of emulatorIdentifier, or an empty string when it
                // is absent or serialising throws.
                var supported: String?
                val emulatorIdentifier = result.app?.emulatorIdentifier
                if (emulatorIdentifier != null) {
                    try {
                        // accessed for its initialisation side effect
                        AudioStore.instance
                        supported = Gson().toJson(emulatorIdentifier)
                    } catch (e: Exception) {
                        supported = ""
                    }
                } else {
                    supported = ""
                }
                EventTracker.put(
                    0,
                    "1107",
                    supported.orEmpty()
                )
            }
        }

        /**
         * 上传应用统计数据
         */
        fun uploadAppStatisticData(labelData: JSONArray): Boolean {
            // labelData is added to the request parameters by statisticDataAppender after sign()
            // runs on them.
            val statisticDataAppender = StatisticDataAppender(labelData)
            val appUrl: String = ApiUrlFactory.buildUrl(
                WelderexAppEnvApi.Companion, ServerConfig.UrlSigner, "log.", "applog.php?"
            )
            val urlSigner: ServerConfig.UrlSigner? = null
            var result: AppBaseRequestBean? = null
            try {
                WelderexLogApi.debug(
                    HttpRequestHelper.getTag(),
                    "jsonBeanRequest() T::class.java=${AppBaseRequestBean::class.java} must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
                )
                val loginUserInfo: AppAccountInfo? = WelderexAppAccountApi.loginUserInfo
                val parameters = JSONObject()
                if (loginUserInfo != null && !loginUserInfo.uid.isNullOrEmpty() && "0" != loginUserInfo.uid) {
                    parameters.put("uid", loginUserInfo.uid)
                    parameters.put("auth", loginUserInfo.auth)
                    parameters.put("mob", loginUserInfo.mobile)
                }
                val cid: String? = HttpRequestHelper.getCid()
                if (!cid.isNullOrEmpty()) {
                    parameters.put("cid", cid)
                    urlSigner!!.sign(parameters)
                    // This follows sign(), matching the order used for ModuleTagSetter in
                    // update().
                    statisticDataAppender.invoke(parameters)
                    val cdata = parameters.toString()
                    var response: AppBaseRequestBean? = null
                    if (!appUrl.isNullOrEmpty()) {
                        if (!HttpRequestHelper.onApiCallLimitedCheck(appUrl)) {
                            WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$appUrl")
                        } else if (WelderexAppEnvApi.isAgreeWelderexProtocol()) {
                            if ((AppBaseRequestBean::class.java as Class<*>) == ByteArray::class.java) {
                                val buffer = WelderexRequestClient.requestNetBuffer(appUrl, cdata, true, true)
                                response = buffer as? AppBaseRequestBean
                            } else {
                                val sdata = WelderexRequestClient.requestNetData(appUrl, cdata, true, true)
                                if (!sdata.isNullOrEmpty()) {
                                    if ((AppBaseRequestBean::class.java as Class<*>) == String::class.java) {
                                        response = (sdata as Any) as? AppBaseRequestBean
                                    } else {
                                        try {
                                            val adapter = WelderexAppJsonApi.moshi.adapter(AppBaseRequestBean::class.java)
                                            response = try {
                                                adapter.fromJson(sdata)
                                            } catch (e: Exception) {
                                                WelderexLogApi.exception(WelderexAppJsonApi.TAG, e)
                                                null
                                            }
                                        } catch (e: Exception) {
                                            WelderexLogApi.eLog("${HttpRequestHelper.getTag()}->requestServerData() url=$appUrl sdata=$sdata")
                                            WelderexLogApi.exception(HttpRequestHelper.getTag(), e)
                                            response = null
                                        }
                                    }
                                }
                            }
                            if (response != null) {
                                HttpRequestHelper.recordApiCall(appUrl)
                            }
                        } else {
                            WelderexLogApi.wLog("[protocol] user has not agreed to the welderex privacy policy. url=$appUrl")
                        }
                    }
                    if (response != null) {
                        if (response.state != -1) {
                            result = response
                        } else {
                            WelderexAppEnvApi.setServertime(response.servertime?.toLongOrNull() ?: 0L)
                            WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$appUrl).")
                        }
                    }
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(HttpRequestHelper.getTag(), e)
            }
            // no usable response: fall back to a failed bean (state -17) and show the no-network prompt
            if (result == null) {
                val failed: AppBaseRequestBean = AppBaseRequestBean::class.java.newInstance()
                failed.state = -17
                Mp3UrlBuilder.showPrompt(AppBaseApplication.context, R.string.hub_prompt_no_network, failed)
                result = failed
            }
            // True only for a server state of 1. The -17 fallback, a -1 clock response and any
            // other state return false.
            return if (result.state == 1) {
                true
            } else false
        }
    }
}
