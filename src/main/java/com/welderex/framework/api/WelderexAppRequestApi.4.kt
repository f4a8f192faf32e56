package com.welderex.framework.api

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.repo.db.pojo.AppOrderInfo
import com.welderex.framework.repo.network.pojo.AppBaseRequestBean
import com.welderex.framework.repo.network.pojo.DevicesRequestBean
import com.welderex.log.api.WelderexLogApi
import com.welderex.request.api.WelderexRequestClient
import com.welderex.request.api.WelderexRequestDns
import welderex.app.ApiUrlFactory
import welderex.app.AppContext
import welderex.app.DevicesParams
import welderex.app.DnsTag
import welderex.app.ExperienceParams
import welderex.app.HttpRequestHelper
import org.json.JSONObject

class WelderexAppRequestApi {

    companion object {

        /**
         * Returns the server response only when its state is not -1. Every other path, including
         * no cid, no URL, a rate-limit refusal, no privacy consent, an empty reply, a parse error
         * or any exception, returns a new bean with state -17 and the no-network message. Callers
         * cannot tell these cases apart by state.
         */
        fun devices(removeCid: String?): DevicesRequestBean {
            // A null or empty removeCid gives a false flag, so the removal is turned off rather
            // than sent with an empty id.
            val isEmptyRemoveCid = removeCid.isNullOrEmpty()
            val params = DevicesParams(!isEmptyRemoveCid, removeCid)
            val url = ApiUrlFactory.buildUrl("passport.", "devices.php?", WelderexAppEnvApi.ts)
            return run request@{
                try {
                    WelderexLogApi.debug(
                        HttpRequestHelper.tag,
                        "jsonBeanRequest() T::class.java=${DevicesRequestBean::class.java}" +
                                " must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
                    )
                    val loginUserInfo = WelderexAppAccountApi.getLoginUserInfo()
                    val cdataJson = JSONObject()
                    if (loginUserInfo != null) {
                        // A uid of "0" counts as not logged in, so no uid, auth or mob is sent for
                        // it.
                        if (!loginUserInfo.uid.isNullOrEmpty() && loginUserInfo.uid != "0") {
                            cdataJson.put("uid", loginUserInfo.uid)
                            cdataJson.put("auth", loginUserInfo.auth)
                            cdataJson.put("mob", loginUserInfo.mobile)
                        }
                    }
                    val cid = HttpRequestHelper.cid
                    // Without a cid no request is sent at all, and the call falls through to the
                    // -17 result.
                    if (!cid.isNullOrEmpty()) {
                        cdataJson.put("cid", cid)
                        // The common fields are written first and the call-specific params after
                        // them.
                        ApiUrlFactory.appendCommonParams(cdataJson)
                        params.invoke(cdataJson)
                        val cdata = cdataJson.toString()
                        val result: DevicesRequestBean? = if (url.isNullOrEmpty()) {
                            null
                        } else if (!HttpRequestHelper.onApiCallLimitedCheck(url)) {
                            WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$url")
                            null
                        } else if (WelderexAppEnvApi.isAgreeWelderexProtocol()) {
                            val response: DevicesRequestBean? =
                                if (DevicesRequestBean::class.java == ByteArray::class.java) {
                                    WelderexRequestClient.requestNetBuffer(url, cdata, true, true) as? DevicesRequestBean
                                } else {
                                    val sdata = WelderexRequestClient.requestNetData(url, cdata, true, true)
                                    if (sdata.isNullOrEmpty()) {
                                        null
                                    } else if (DevicesRequestBean::class.java == String::class.java) {
                                        sdata as? DevicesRequestBean
                                    } else {
                                        try {
                                            val jsonApi = WelderexAppJsonApi
                                            if (sdata.isNullOrEmpty()) {
                                                null
                                            } else {
                                                val adapter = jsonApi.moshi.a(DevicesRequestBean::class.java)
                                                try {
                                                    adapter.fromJson(sdata)
                                                } catch (e: Exception) {
                                                    WelderexLogApi.exception(jsonApi.TAG, e)
                                                    null
                                                }
                                            }
                                        } catch (e: Exception) {
                                            WelderexLogApi.eLog("${HttpRequestHelper.tag}->requestServerData() url=$url cdata=$cdata sdata=$sdata")
                                            WelderexLogApi.exception(HttpRequestHelper.tag, e)
                                            null
                                        }
                                    }
                                }
                            // The call is recorded for the rate limiter only when a bean came
                            // back. Empty or unparseable replies are not recorded.
                            if (response != null) {
                                HttpRequestHelper.recordApiCall(url)
                            }
                            response
                        } else {
                            WelderexLogApi.wLog("[protocol] user has not agreed to the welderex privacy policy. url=$url")
                            null
                        }
                        if (result is AppBaseRequestBean) {
                            // State -1 means the local clock is off. The server time is stored,
                            // but the request is not retried, so this call still returns -17.
                            if (result.state != -1) {
                                return@request result
                            }
                            // state -1: the local clock is off, calibrate it with the server time
                            WelderexAppEnvApi.servertime = result.servertime?.toLongOrNull() ?: 0L
                            WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                        }
                    }
                } catch (e: Exception) {
                    WelderexLogApi.exception(HttpRequestHelper.tag, e)
                }
                // newInstance needs a public no-argument constructor. It runs outside the try, so
                // if it fails the exception leaves this method.
                DevicesRequestBean::class.java.newInstance().apply {
                    state = -17
                    msg = AppBaseApplication.instance.getString(R.string.hub_prompt_no_network)
                }
            }
        }

        fun dns() {
            WelderexRequestDns.instance.updateWelderexDnsData(
                HttpRequestHelper.buildUrl("datacenter.", "localdns.php?", DnsTag.DEFAULT),
                AppBaseApplication.instance,
                WelderexAppEnvApi.isShangdi(),
                WelderexAppEnvApi.serverTag ?: ""
            )
        }

        fun downloadFileRequest(url:String?,savePath:String?,progress: ((current: Long, total: Long) -> Unit)?,overwrite:Boolean=false):String?{
            // Without privacy consent no download starts and null is returned.
            return if(WelderexAppEnvApi.isAgreeWelderexProtocol()){
                WelderexRequestClient.requestNetFile(
                    url,
                    savePath,
                    overwrite,
                    progress
                )
            } else {
                WelderexLogApi.wLog("[protocol] user has not agreed to the welderex privacy policy. url=$url")
                null
            }
        }

        /**
         * Sends no result back. The outcome only shows in the reports made below.
         */
        fun experience(isOnlyQuery:Boolean,productId:String?,productOrderId:String?){
            try {
                // Claiming a trial (isOnlyQuery false) is refused only when the user is not logged
                // in and productId is empty or "0". A query always goes ahead.
                if(!isOnlyQuery&&(!WelderexAppAccountApi.isLogin()&&(productId.isNullOrEmpty()||productId=="0"))){
                    WelderexLogApi.eLog("${HttpRequestHelper.tag}->experience() failed isOnlyQuery=$isOnlyQuery uid=$productId ".plus("非登录用户不能领取体验期"))
                    return
                }

                val params = ExperienceParams(productId,productOrderId,isOnlyQuery)
                val ts = WelderexAppEnvApi.ts
                val url = ApiUrlFactory.buildUrl("pay.","experience.php?",ts)
                // Same flow as devices(): only a reply whose state is not -1 is kept, and every
                // other path gives a fallback with state -17. Because that fallback never has
                // state 1, nothing is reported for it.
                val orderInfo: AppOrderInfo = run request@{
                    try {
                        WelderexLogApi.debug(
                            HttpRequestHelper.tag,
                            "jsonBeanRequest() T::class.java=${AppOrderInfo::class.java}" +
                                    " must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
                        )
                        val loginUserInfo = WelderexAppAccountApi.getLoginUserInfo()
                        val cdataJson = JSONObject()
                        if (loginUserInfo != null) {
                            if (!loginUserInfo.uid.isNullOrEmpty() && loginUserInfo.uid != "0") {
                                cdataJson.put("uid", loginUserInfo.uid)
                                cdataJson.put("auth", loginUserInfo.auth)
                                cdataJson.put("mob", loginUserInfo.mobile)
                            }
                        }
                        val cid = HttpRequestHelper.cid
                        if (!cid.isNullOrEmpty()) {
                            cdataJson.put("cid", cid)
                            ApiUrlFactory.appendCommonParams(cdataJson)
                            params.invoke(cdataJson)
                            val cdata = cdataJson.toString()
                            val result: AppOrderInfo? = if (url.isNullOrEmpty()) {
                                null
                            } else if (!HttpRequestHelper.onApiCallLimitedCheck(url)) {
                                WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$url")
                                null
                            } else if (WelderexAppEnvApi.isAgreeWelderexProtocol()) {
                                val response: AppOrderInfo? =
                                    if (AppOrderInfo::class.java == ByteArray::class.java) {
                                        WelderexRequestClient.requestNetBuffer(url, cdata, true, true) as? AppOrderInfo
                                    } else {
                                        val sdata = WelderexRequestClient.requestNetData(url, cdata, true, true)
                                        if (sdata.isNullOrEmpty()) {
                                            null
                                        } else if (AppOrderInfo::class.java == String::class.java) {
                                            sdata as? AppOrderInfo
                                        } else {
                                            try {
                                                val jsonApi = WelderexAppJsonApi
                                                if (sdata.isNullOrEmpty()) {
                                                    null
                                                } else {
                                                    val adapter = jsonApi.moshi.a(AppOrderInfo::class.java)
                                                    try {
                                                        adapter.fromJson(sdata)
                                                    } catch (e: Exception) {
                                                        WelderexLogApi.exception(jsonApi.TAG, e)
                                                        null
                                                    }
                                                }
                                            } catch (e: Exception) {
                                                WelderexLogApi.eLog("${HttpRequestHelper.tag}->requestServerData() url=$url cdata=$cdata sdata=$sdata")
                                                WelderexLogApi.exception(HttpRequestHelper.tag, e)
                                                null
                                            }
                                        }
                                    }
                                if (response != null) {
                                    HttpRequestHelper.recordApiCall(url)
                                }
                                response
                            } else {
                                WelderexLogApi.wLog("[protocol] user has not agreed to the welderex privacy policy. url=$url")
                                null
                            }
                            if (result is AppBaseRequestBean) {
                                // State -1 stores the server time for clock calibration but does
                                // not retry, so nothing is reported for this call.
                                if (result.state != -1) {
                                    return@request result
                                }
                                // state -1: the local clock is off, calibrate it with the server time
                                WelderexAppEnvApi.servertime = result.servertime?.toLongOrNull() ?: 0L
                                WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                            }
                        }
                    } catch (e: Exception) {
                        WelderexLogApi.exception(HttpRequestHelper.tag, e)
                    }
                    // If this throws, the outer catch logs the exception and the method returns
                    // without reporting.
                    AppOrderInfo::class.java.newInstance().apply {
                        state = -17
                        msg = AppBaseApplication.instance.getString(R.string.hub_prompt_no_network)
                    }
                }

                orderInfo.apply {
                    // Reports are made only for state 1.
                    if(state==1){
                        if(isOnlyQuery){
                            info?.content?.apply {
                                // In query mode only non-empty content is reported.
                                if(this.isNotEmpty()){
                                    AppContext.report("00594",this)
                                }
                            }
                        } else if(WelderexAppAuthApi.isAuthorize(this,true)){
                            AppContext.report("00592",WelderexAppEnvApi.getZeroTime())
                            AppContext.report("00591",uid?:"")
                        }
                    }
                }
            } catch (e:Exception){
                WelderexLogApi.exception(HttpRequestHelper.tag, e)
            }
        }
    }

}
