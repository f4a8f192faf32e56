package com.welderex.framework.api

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.repo.db.pojo.AppAccountInfo
import com.welderex.framework.repo.network.pojo.DeviceAuthRequestBean
import com.welderex.log.api.WelderexLogApi
import com.welderex.request.api.WelderexRequestClient
import welderex.app.CollectionUtils
import welderex.app.CombineUpdateCdata
import welderex.app.DeviceAuthBuilder
import welderex.app.DomainKeys
import welderex.app.EventTracker
import welderex.app.HttpRequestHelper
import welderex.app.InstallActionCallback
import welderex.app.PreferenceDelegate
import welderex.app.PreferenceStore
import welderex.app.ProgressCallbackDefault
import welderex.app.ServerConfig
import org.json.JSONObject

@Suppress("TooManyFunctions")
class WelderexAppRequestApi {

    companion object {
        //----------------------------------------------------
        fun combineUpdate(gtype: String, oc: ((String?, String?, Boolean) -> Unit)?): Boolean {
            var hasUpdate = false
            val dtypeObject = JSONObject()
            val gtypeId = WelderexAppEnvApi.gtypeId.toString()
            // If this block throws, dtypeObject keeps whatever was added so far, and the update
            // request is still sent with it.
            try {
                // 循环遍历存储的domain中的域名是否有更新
                val start = System.currentTimeMillis()
                val dtypeKeys = DomainKeys.getDtypeKeys()
                WelderexLogApi.debug(HttpRequestHelper.TAG, "combineUpdate() cached dtypes=$dtypeKeys")
                val cacheGtypeDtypes = CollectionUtils.merge(dtypeKeys, DomainKeys.getDtypeJsons(gtypeId))
                if (cacheGtypeDtypes.isNotEmpty()) {
                    for (jsonString in cacheGtypeDtypes) {
                        val jsonObject = JSONObject(jsonString)
                        val dtype = jsonObject.optString("dtype")
                        val v = jsonObject.optString("v")
                        val isDtype = !dtype.isNullOrEmpty()
                        val isV = !v.isNullOrEmpty()
                        // optString returns "" for a missing key, so entries without both dtype
                        // and v are dropped. A later entry with the same dtype replaces the
                        // earlier one.
                        if (isDtype && isV) {
                            dtypeObject.put(dtype, v)
                        }
                    }
                } else {
                    WelderexLogApi.eLog("combineUpdate() cached dtypes=$dtypeKeys is null")
                }
                WelderexLogApi.dLog("combineUpdate() dtypes=$dtypeKeys cache structure data time=${System.currentTimeMillis() - start}")
            } catch (e: Throwable) {
                WelderexLogApi.exception(HttpRequestHelper.TAG, e)
            }

            try {
                val start = System.currentTimeMillis()
                val cparas = CombineUpdateCdata(gtype, dtypeObject)
                val urlPath = "combine_update.php?"
                val json = HttpRequestHelper.requestString("cms.", urlPath, cparas)
                // A length above 2 rules out bodies such as "{}" or "[]". A two-character body
                // counts as no update, and the keys are never walked.
                if ((json?.length ?: 0) > 2 && PreferenceStore.isJson(json!!)) { // 有更新的内容
                    val root = JSONObject(json)
                    val keys = root.keys()
                    while (keys.hasNext()) {
                        // 每个存在的数据块都算作有更新，保存失败时异常继续向外抛出
                        when (keys.next()) {
                            "items" -> {
                                val itemJsonObject = root.optJSONObject("items")
                                if (itemJsonObject != null) {
                                    try {
                                        // Any earlier registration is removed before the new one
                                        // is added. The callback gets both the items and oc.
                                        unregisterDownloadProgressUpdate()
                                        registerDownloadProgressUpdate(
                                                1_000L,
                                                0L,
                                                null,
                                                ProgressCallbackDefault,
                                                InstallActionCallback(itemJsonObject, oc)
                                                                       )
                                        DomainKeys.setDomainKey(gtypeId, itemJsonObject)
                                    } finally {
                                        // The flag is set in finally, so a block counts as updated
                                        // even when saving it throws. The exception then leaves
                                        // the loop for the outer catch, so later keys are skipped
                                        // but true is still returned.
                                        hasUpdate = true
                                    }
                                }
                            }
                            "lesson" -> {
                                val lessonJsonObject = root.optJSONObject("lesson")
                                if (lessonJsonObject != null) {
                                    try {
                                        DomainKeys.setDomainKeyLesson(gtypeId, lessonJsonObject)
                                    } finally {
                                        hasUpdate = true
                                    }
                                }
                            }
                            "reading" -> {
                                val readingJsonObject = root.optJSONObject("reading")
                                if (readingJsonObject != null) {
                                    try {
                                        DomainKeys.setDomainKeyReading(gtypeId, readingJsonObject)
                                    } finally {
                                        hasUpdate = true
                                    }
                                }
                            }
                            "order" -> {
                                val orderJsonArray = root.optJSONArray("order")
                                if (orderJsonArray != null) {
                                    try {
                                        DomainKeys.setDomainKeyOrder(gtypeId, orderJsonArray)
                                    } finally {
                                        hasUpdate = true
                                    }
                                }
                            }
                        }
                    }
                }
                WelderexLogApi.dLog("combineUpdate() update structure hasUpdate=$hasUpdate data time=${System.currentTimeMillis() - start}")
            } catch (e: Throwable) {
                WelderexLogApi.exception(HttpRequestHelper.TAG, e)
            }
            return hasUpdate
        }
        //----------------------------------------------------

        @Suppress("ReturnCount")
        fun deviceAuth(): DeviceAuthRequestBean {
            try {
                val deviceSn = WelderexAppEnvApi.deviceSn
                val cdataBuilder = DeviceAuthBuilder(deviceSn)
                val url = ServerConfig.buildUrl("passport.", "hw_activate.php?", WelderexAppEnvApi.ts)
                var requestBean: DeviceAuthRequestBean? = null
                try {
                    WelderexLogApi.debug(HttpRequestHelper.TAG,
                            "jsonBeanRequest() T::class.java=${DeviceAuthRequestBean::class.java} must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]")
                    val saveAppAccountInfo = WelderexAppAccountApi.loginUserInfo
                    val dataJsonObject = JSONObject()
                    if (saveAppAccountInfo != null) {
                        val uid = saveAppAccountInfo.uid
                        // A uid of "0" is treated like an empty uid, so no account fields are
                        // sent.
                        if (!uid.isNullOrEmpty() && saveAppAccountInfo.uid != "0") { // uid为空字符串或者0，都将都不被处理
                            dataJsonObject.put("uid", saveAppAccountInfo.uid)
                            dataJsonObject.put("auth", saveAppAccountInfo.auth)
                            dataJsonObject.put("mob", saveAppAccountInfo.mobile)
                        }
                    }
                    val cid = HttpRequestHelper.getCid()
                    // With no cid, no request is sent and the result falls through to the -17
                    // fallback.
                    if (!cid.isNullOrEmpty()) {
                        dataJsonObject.put("cid", cid)
                        ServerConfig.appendCommonParams(dataJsonObject)
                        cdataBuilder.invoke(dataJsonObject)
                        val cdata = dataJsonObject.toString()
                        var response: DeviceAuthRequestBean? = null
                        if (!url.isNullOrEmpty()) {
                            // The rate-limit check comes before the consent check. A call is
                            // recorded only when a response parses into a bean.
                            if (!HttpRequestHelper.onApiCallLimitedCheck(url)) {
                                WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$url")
                            } else if (WelderexAppEnvApi.isAgreeWelderexProtocol) {
                                val sdata = WelderexRequestClient.requestNetData(url, cdata, true, true)
                                if (!sdata.isNullOrEmpty()) {
                                    response = try {
                                        val adapter = WelderexAppJsonApi.moshi.adapter(DeviceAuthRequestBean::class.java)
                                        try {
                                            adapter.fromJson(sdata)
                                        } catch (e: Exception) {
                                            WelderexLogApi.exception(WelderexAppJsonApi.TAG, e)
                                            null
                                        }
                                    } catch (e: Exception) {
                                        WelderexLogApi.eLog("${HttpRequestHelper.TAG}->requestServerData() url=$url")
                                        WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                                        null
                                    }
                                }
                                if (response != null) {
                                    HttpRequestHelper.recordApiCall(url)
                                }
                            } else {
                                WelderexLogApi.wLog("[protocol] user has not agreed to the welderex privacy policy. url=$url")
                            }
                        }
                        if (response != null) {
                            if (response.state != -1) {
                                requestBean = response
                            } else {
                                // state为-1表示本地时间异常，用服务器时间校准
                                WelderexAppEnvApi.servertime = response.servertime?.toLongOrNull() ?: 0L
                                WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                            }
                        }
                    }
                } catch (e: Exception) {
                    WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                }
                // Any path without an accepted response, including a swallowed exception, ends
                // here with state -17.
                val bean = requestBean ?: DeviceAuthRequestBean::class.java.newInstance().apply {
                    state = -17
                    msg = AppBaseApplication.appContext.getString(R.string.hub_prompt_no_network)
                }
                // State 1 is the only success. deviceAuthTime is taken from servertime, not from
                // the response.
                if (bean.state == 1) {
                    PreferenceDelegate.put(1, "1102", bean.pubkey ?: "")
                    PreferenceDelegate.put(1, "1103", bean.hdbkey ?: "")
                    bean.deviceAuthTime = WelderexAppEnvApi.servertime
                    PreferenceDelegate.put(1, "1104", bean.deviceAuthTime)
                    PreferenceDelegate.put(1, "1105", deviceSn)
                    bean.deviceAuthStatus = true
                    // Account info is saved only in serial-auth login mode, and only when both uid
                    // and auth came back.
                    if (WelderexAppEnvApi.isLoginBySerialAuthDevices) {
                        if (!bean.uid.isNullOrEmpty() && !bean.auth.isNullOrEmpty()) {
                            // 后台返回的uid和auth不空，本地再更新一次保存进去
                            WelderexAppAccountApi.saveUserInfo(AppAccountInfo(bean.uid, bean.auth))
                        }
                    }
                    return bean
                }
                val state = bean.state
                // Any other positive state clears the stored values under 1102 and 1103 and marks
                // 1104 as -1. A missing msg is filled in first.
                if (state > 0) {
                    if (bean.msg.isNullOrEmpty()) {
                        val lastDeviceAuthTime: Long by PreferenceDelegate(1, "1104", 0L)
                        // This reads 1104 before it is overwritten with -1 below, so the message
                        // reflects the previous auth time. 0 means there has never been a recorded
                        // auth.
                        bean.msg = AppBaseApplication.appContext.getString(
                                if (lastDeviceAuthTime != 0L) R.string.hub_prompt_device_auth_no_network_not_first
                                else R.string.hub_prompt_device_auth_no_network)
                    }
                    PreferenceDelegate.put(1, "1102", "")
                    PreferenceDelegate.put(1, "1103", "")
                    // -1 is not 0, so after a refusal every later failure picks the "not first"
                    // message.
                    PreferenceDelegate.put(1, "1104", -1L)
                    return bean
                }
                // No-network results always get a message chosen by prior auth history, replacing
                // any msg already set.
                if (bean.state == -17) {
                    val lastDeviceAuthTime: Long by PreferenceDelegate(1, "1104", 0L)
                    bean.msg = AppBaseApplication.appContext.getString(
                            if (lastDeviceAuthTime != 0L) R.string.hub_prompt_device_auth_no_network_not_first
                            else R.string.hub_prompt_device_auth_no_network)
                }
                return bean
            } catch (e: Exception) {
                WelderexLogApi.exception(HttpRequestHelper.TAG, e)
            } finally {
                // This runs on every exit, including the early returns and the exception path.
                EventTracker.track("00595", WelderexAppEnvApi.zeroTime)
            }
            // This is reached only when an exception escapes the outer try. It always uses the
            // "not first" message without checking 1104.
            return DeviceAuthRequestBean().apply {
                state = -17
                msg = AppBaseApplication.appContext.getString(R.string.hub_prompt_device_auth_no_network_not_first)
            }
        }
        //----------------------------------------------------
    }

}
