package com.welderex.framework.api

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.repo.network.pojo.AppBaseRequestBean
import com.welderex.framework.repo.network.pojo.AppTtsInfo
import com.welderex.log.api.WelderexLogApi
import com.welderex.request.api.WelderexRequestClient
import welderex.app.ApiUrlFactory
import welderex.app.CdataBuilder
import welderex.app.DownloadUtils
import welderex.app.HttpRequestHelper
import welderex.app.PromptHelper
import welderex.app.RequestHeaders
import welderex.app.RequestParams
import java.io.File
import org.json.JSONObject

class WelderexAppRequestApi {

    companion object {

        fun ttsInfo(prompt: String): AppTtsInfo {
            val md5String = WelderexAppStringApi.getMD5String(prompt)!!
            // The cache file is named by the MD5 of the prompt, so the same prompt always maps to
            // the same file. The !! throws if no digest is returned.
            var ttsPath = File(AppBaseApplication.getInstance().cacheDir, md5String).absolutePath
            val ttsInfo: AppTtsInfo
            // A cached file short-circuits everything: the result has state 1 and no network call
            // is made.
            if (WelderexAppFileApi.isFileExist(ttsPath)) {
                ttsInfo = AppTtsInfo()
                ttsInfo.state = 1
                ttsInfo.audioTtsPath = ttsPath
            } else {
                // 1. jsonbeanrequest
                val cdataBuilder = CdataBuilder(prompt)
                val envApi = WelderexAppEnvApi.Companion
                val serverUrl = ApiUrlFactory.build(envApi, RequestParams, "cms.", "getazureAudiotoken.php?")
                // a response only counts when its state is not -1; anything else ends in a failed bean below
                val response: AppTtsInfo? = run request@{
                    try {
                        WelderexLogApi.debug(
                            HttpRequestHelper.TAG,
                            "jsonBeanRequest() T::class.java=${AppTtsInfo::class.java} must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
                        )
                        val loginUserInfo = WelderexAppAccountApi.getLoginUserInfo()
                        val cdataJson = JSONObject()
                        if (loginUserInfo != null) {
                            // A uid of "0" counts as not logged in, so uid, auth and mob are only
                            // sent for a real account.
                            if (!loginUserInfo.uid.isNullOrEmpty() && loginUserInfo.uid != "0") {
                                cdataJson.put("uid", loginUserInfo.uid)
                                cdataJson.put("auth", loginUserInfo.auth)
                                cdataJson.put("mob", loginUserInfo.mobile)
                            }
                        }
                        val cid = HttpRequestHelper.getCid()
                        // Without a cid no request is sent, and the flow ends in the failed bean
                        // below.
                        if (!cid.isNullOrEmpty()) {
                            cdataJson.put("cid", cid)
                            RequestParams.appendTo(cdataJson)
                            cdataBuilder.invoke(cdataJson)
                            val cdata = cdataJson.toString()
                            val result: AppTtsInfo? = if (!serverUrl.isNullOrEmpty()) {
                                // When the call-limit check fails, null is returned before any
                                // request is made.
                                if (!HttpRequestHelper.onApiCallLimitedCheck(serverUrl)) {
                                    WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$serverUrl")
                                    null
                                } else if (envApi.isAgreeWelderexProtocol()) {
                                    val parsed: AppTtsInfo? = if ((AppTtsInfo::class.java as Class<*>) == ByteArray::class.java) {
                                        val buffer = WelderexRequestClient.requestNetBuffer(serverUrl, cdata, true, true)
                                        buffer as? AppTtsInfo
                                    } else {
                                        val responseData = WelderexRequestClient.requestNetData(serverUrl, cdata, true, true)
                                        if (!responseData.isNullOrEmpty()) {
                                            if ((AppTtsInfo::class.java as Class<*>) == String::class.java) {
                                                responseData as? AppTtsInfo
                                            } else {
                                                try {
                                                    val jsonApi = WelderexAppJsonApi
                                                    if (!responseData.isNullOrEmpty()) {
                                                        val adapter = jsonApi.moshi.adapter(AppTtsInfo::class.java)
                                                        try {
                                                            adapter.fromJson(responseData)
                                                        } catch (e: Exception) {
                                                            WelderexLogApi.exception(jsonApi.TAG, e)
                                                            null
                                                        }
                                                    } else {
                                                        null
                                                    }
                                                } catch (e: Exception) {
                                                    WelderexLogApi.eLog("${HttpRequestHelper.TAG}->requestServerData() url=$serverUrl sdata=$responseData")
                                                    WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                                                    null
                                                }
                                            }
                                        } else {
                                            null
                                        }
                                    }
                                    // Success is recorded for the URL only when a bean was
                                    // actually produced.
                                    if (parsed != null) {
                                        HttpRequestHelper.onApiCallSuccess(serverUrl)
                                    }
                                    parsed
                                } else {
                                    WelderexLogApi.wLog("[protocol] user has not agreed to the contoso privacy policy. url=$serverUrl")
                                    null
                                }
                            } else {
                                null
                            }
                            val bean = result as? AppBaseRequestBean
                            if (bean != null) {
                                // A state of -1 rejects the response. Its servertime is stored
                                // instead (0 when missing or not numeric), and the result falls
                                // through to the failed bean.
                                if (bean.state != -1) {
                                    return@request result
                                }
                                WelderexAppEnvApi.setServertime(bean.servertime?.toLongOrNull() ?: 0L)
                                WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$serverUrl).")
                            }
                        }
                    } catch (e: Exception) {
                        WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                    }
                    null
                }
                // Any null response becomes a bean with state -17 and the no-network prompt text.
                ttsInfo = response ?: run {
                    val failedBean = AppTtsInfo::class.java.newInstance() as AppBaseRequestBean
                    failedBean.state = -17
                    PromptHelper.setPromptText(AppBaseApplication, R.string.hub_prompt_no_network, failedBean)
                    failedBean as AppTtsInfo
                }
                // 2. download audio
                if (ttsInfo.isSuccess) {
                    if (!ttsInfo.audioconfig?.url.isNullOrEmpty()) {
                        val headers = RequestHeaders.Builder().apply {
                            ttsInfo.audioconfig!!.header?.forEach {
                                // Header entries with a null value are sent as empty strings.
                                add(it.key, it.value ?: "")
                            }
                        }.build()
                        val ttsData = HttpRequestHelper.requestBytes(ttsInfo.audioconfig!!.url!!, ttsInfo.audioconfig!!.data ?: "", false, true, headers)
                        // The saved file's path replaces the cache path only when bytes arrived.
                        // On a later call with the same prompt, that file is served from cache.
                        if (ttsData != null) { ttsPath = WelderexAppFileApi.saveFile(ttsPath, ttsData) }
                        WelderexLogApi.error(HttpRequestHelper.TAG, "ttsData=${ttsData?.size} audioPath=${ttsPath}")
                    }
                }
                ttsInfo.audioTtsPath = ttsPath
            }
            return ttsInfo
        }

        /**
         * 取消下载更新
         */
        fun unregisterDownloadProgressUpdate() {
            // Purging before cancelling drops cancelled tasks from the queue. Clearing the field
            // afterwards lets later code see that no timer is running.
            DownloadUtils.timer?.purge()
            DownloadUtils.timer?.cancel()
            DownloadUtils.timer = null
        }
    }
}
