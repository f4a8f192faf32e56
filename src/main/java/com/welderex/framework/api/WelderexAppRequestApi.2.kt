package com.welderex.framework.api

import androidx.annotation.Keep
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.repo.network.pojo.AppBaseRequestBean
import com.welderex.log.api.WelderexLogApi
import com.welderex.request.api.WelderexRequestClient
import welderex.app.ApiUrlFactory
import welderex.app.BeanMessageHelper
import welderex.app.CheckInParams
import welderex.app.CommonParams
import welderex.app.DownloadUtils
import welderex.app.EventTracker
import welderex.app.HttpRequestHelper
import welderex.app.JsonParser
import welderex.app.ListUpdateParams
import welderex.app.OaidJsonAppender
import welderex.app.RegisterParams
import org.json.JSONObject

@Keep
class WelderexAppRequestApi {

    @Keep
    companion object{
        /**
         * 取消下载
         */
        fun cancleDownload(link: String?) {
            DownloadUtils.downloadHelper.cancelDownload(link)
        }


        /**记单词训练营打卡*/
        fun checkInCampClockIn(nid: String?, checkInDays: Int): AppBaseRequestBean {
            val account = WelderexAppAccountApi.loginUserInfo
            val isLogin = WelderexAppAccountApi.isLogin(account)
            WelderexLogApi.iLog("checkInCampClockIn() nid=$nid isLogin=$isLogin checkInDays=$checkInDays")
            if(!isLogin){
                // -12 signals that the user is not logged in, and no request is made.
                return AppBaseRequestBean(-12, AppBaseApplication.instance.getString(R.string.hub_prompt_please_login_first))
            }
            try{
                val apiPayload = CheckInParams(nid, checkInDays)
                val jsonStr = HttpRequestHelper.requestData("datacenter.", "recitewords.php?", apiPayload)
                if(jsonStr == null){
                    return AppBaseRequestBean(-17, AppBaseApplication.instance.getString(R.string.hub_prompt_no_network))
                }
                val json = JsonParser.toJSONObject(jsonStr)
                val state = json?.optInt("state")
                val msg = json?.optString("msg")
                // Any state other than 1, including a server error with its own msg, ends in the
                // generic -17 no-network bean below.
                if(state != null && state == 1){
                    val hasPermission = json!!.optJSONObject("statusinfo")
                    if(hasPermission != null){
                        // 重新保存返回的信息
                        WelderexAppLearningApi.checkInCampRegisterInfo = hasPermission
                    }
                    val qwUrl = json.optString("qwUrl")
                    if(!qwUrl.isNullOrEmpty()){
                        // Event 1217 is sent only when the server returns a non-empty qwUrl.
                        EventTracker.iEventValue(0, "1217_${account!!.uid}", qwUrl)
                    }
                    auth()
                    return AppBaseRequestBean(state, msg)
                }
            } catch (throwable: Throwable) {
                WelderexLogApi.exception(HttpRequestHelper.logTag(), throwable)
            }
            return AppBaseRequestBean(-17, AppBaseApplication.instance.getString(R.string.hub_prompt_no_network))
        }


        /**
         * Returns the raw server JSON when there is a response and null when there is none.
         * Otherwise it returns a serialized bean: -12 when not logged in, -17 after an exception.
         */
        fun checkInCampRequestRegisterData(nid: String?): String? {
            val account = WelderexAppAccountApi.loginUserInfo
            val isLogin = WelderexAppAccountApi.isLogin(account)
            WelderexLogApi.iLog("checkInCampRequestRegisterData() nid=$nid isLogin=$isLogin")
            if(!isLogin){
                val bean = AppBaseRequestBean(-12, AppBaseApplication.instance.getString(R.string.hub_prompt_please_login_first))
                return WelderexAppJsonApi.toJson(WelderexAppJsonApi.moshi.adapter(AppBaseRequestBean::class.java),bean,"")
            }
            try{
                val apiPayload = RegisterParams(nid)
                val jsonStr = HttpRequestHelper.requestData("datacenter.", "recitewords.php?", apiPayload)
                // Unlike checkInCampClockIn, a missing response returns null here instead of a -17
                // bean.
                if(jsonStr == null){
                    return jsonStr
                }
                val json = JsonParser.toJSONObject(jsonStr)
                val state = json?.optInt("state")

                if(state != null && state == 1){
                    val hasPermission = json!!.optJSONObject("statusinfo")
                    // Event 1216 records the statusinfo payload, or null if it is absent.
                    EventTracker.iEventValue(0, "1216_${account!!.uid}",hasPermission?.toString())
                    val qwUrl = json.optString("qwUrl")
                    if(!qwUrl.isNullOrEmpty()){
                        EventTracker.iEventValue(0, "1217_${account.uid}",qwUrl)
                    }
                }
                // The server JSON is returned whatever its state, so callers must check state
                // themselves. Only state 1 fires the tracking events.
                return jsonStr
            } catch (throwable: Throwable) {
                WelderexLogApi.exception(HttpRequestHelper.logTag(), throwable)
            }
            val bean = AppBaseRequestBean(-17, AppBaseApplication.instance.getString(R.string.hub_prompt_no_network))
            return WelderexAppJsonApi.toJson(WelderexAppJsonApi.moshi.adapter(AppBaseRequestBean::class.java),bean,"")
        }
        /**
         * Same return rules as checkInCampRequestRegisterData: raw server JSON, null on no
         * response, or a serialized -12/-17 bean.
         */
        fun checkInCampUpdateGrade(nid: String?, grade: String): String? {
            val account = WelderexAppAccountApi.loginUserInfo
            val isLogin = WelderexAppAccountApi.isLogin(account)
            WelderexLogApi.iLog("checkInCampUpdateGrade() nid=$nid isLogin=$isLogin")
            if(!isLogin){
                val bean = AppBaseRequestBean(-12, AppBaseApplication.instance.getString(R.string.hub_prompt_please_login_first))
                return WelderexAppJsonApi.toJson(WelderexAppJsonApi.moshi.adapter(AppBaseRequestBean::class.java),bean,"")
            }
            try{
                val apiPayload = ListUpdateParams(nid, grade)
                val jsonStr = HttpRequestHelper.requestData("datacenter.", "recitewords.php?", apiPayload)

                if(jsonStr == null){
                    return jsonStr
                }
                val json = JsonParser.toJSONObject(jsonStr)
                val state = json?.optInt("state")
                if(state != null && state == 1){
                    val hasPermission = json!!.optJSONObject("statusinfo")
                    if(hasPermission != null){
                        // 重新保存返回的信息
                        WelderexAppLearningApi.checkInCampRegisterInfo = hasPermission
                    }
                    // The new list_id and grade are written into the cached register info after
                    // any fresh statusinfo is stored, so the patch lands on the newest copy. If
                    // nothing is cached, the change is dropped. put changes the object in place,
                    // and the reassignment stores it again.
                    val newListId = json.optString("list_id")
                    if(!newListId.isNullOrEmpty()){
                        val registerInfo = WelderexAppLearningApi.checkInCampRegisterInfo
                        if(registerInfo != null){
                            registerInfo.put("list_id", newListId)
                            registerInfo.put("grade", grade)
                            WelderexAppLearningApi.checkInCampRegisterInfo = registerInfo
                        }
                    }
                    val qwUrl = json.optString("qwUrl")
                    if(!qwUrl.isNullOrEmpty()){
                        EventTracker.iEventValue(0, "1217_${account!!.uid}", qwUrl)
                    }
                }
                return jsonStr
            } catch (throwable: Throwable) {
                WelderexLogApi.exception(HttpRequestHelper.logTag(), throwable)
            }

            val bean = AppBaseRequestBean(-17, AppBaseApplication.instance.getString(R.string.hub_prompt_no_network))
            return WelderexAppJsonApi.toJson(WelderexAppJsonApi.moshi.adapter(AppBaseRequestBean::class.java),bean,"")
        }

        /** 绑定来源统计: 向后台上传oaid */
        fun clientAscribe(oaid: String): Boolean {
            var result = false
            // An empty oaid returns false without any request.
            val checkOaid = oaid.isEmpty()
            if(checkOaid){
                WelderexLogApi.nLog("clientAscribe() failed oaid=$oaid")
            }else{
                val appender = OaidJsonAppender(oaid)
                val url = ApiUrlFactory.buildUrl(WelderexAppEnvApi, CommonParams, "uc.", "clientascribe.php?")
                var bean: AppBaseRequestBean? = null
                try {
                    WelderexLogApi.debug(HttpRequestHelper.logTag(),
                        "jsonBeanRequest() T::class.java=${AppBaseRequestBean::class.java} must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]")
                    val loginUserInfo = WelderexAppAccountApi.loginUserInfo
                    val cdata = JSONObject()
                    if(loginUserInfo != null){
                        val uid = loginUserInfo.uid
                        // A uid of "0" is treated like no login, so uid, auth and mob are left out
                        // of the payload.
                        if(!uid.isNullOrEmpty() && loginUserInfo.uid != "0"){
                            cdata.put("uid", loginUserInfo.uid)
                            cdata.put("auth", loginUserInfo.auth)
                            cdata.put("mob", loginUserInfo.mobile)
                        }
                    }
                    val cid = HttpRequestHelper.getCid()
                    // Without a cid nothing is sent and bean stays null, so the result is false.
                    if(!cid.isNullOrEmpty()){
                        cdata.put("cid", cid)
                        CommonParams.appendTo(cdata)
                        appender.invoke(cdata)
                        val cdataJson = cdata.toString()
                        var response: AppBaseRequestBean? = null
                        if(!url.isNullOrEmpty()){
                            // If the call-limit check fails or the privacy policy is not agreed,
                            // no request is made and the result is false.
                            if(!HttpRequestHelper.onApiCallLimitedCheck(url)){
                                WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$url")
                            }else if(WelderexAppEnvApi.isAgreeWelderexProtocol()){
                                val sdata = WelderexRequestClient.requestNetData(url, cdataJson, true, true)
                                if(!sdata.isNullOrEmpty()){
                                    // The inner catch handles malformed JSON from fromJson, and
                                    // the outer one covers building the adapter. Either way
                                    // response stays null and the call is not recorded as
                                    // succeeded.
                                    response = try {
                                        val adapter = WelderexAppJsonApi.moshi.adapter(AppBaseRequestBean::class.java)
                                        try {
                                            adapter.fromJson(sdata)
                                        } catch (e: Exception) {
                                            WelderexLogApi.exception(WelderexAppJsonApi.TAG, e)
                                            null
                                        }
                                    } catch (e: Exception) {
                                        WelderexLogApi.eLog("${HttpRequestHelper.logTag()}->requestServerData() url=$url sdata=$sdata")
                                        WelderexLogApi.exception(HttpRequestHelper.logTag(), e)
                                        null
                                    }
                                }
                                if(response != null){
                                    HttpRequestHelper.onApiCallSucceed(url)
                                }
                            }else{
                                WelderexLogApi.wLog("[protocol] user has not agreed to the welderex privacy policy. url=$url")
                            }
                        }
                        if(response != null){
                            // A state of -1 means the server rejected the local clock. servertime
                            // is recalibrated, bean stays null, and the call falls through to the
                            // -17 fallback and returns false.
                            if(response.state != -1){
                                bean = response
                            }else{
                                // 本地时间异常，按服务器时间校准
                                WelderexAppEnvApi.servertime = response.servertime?.toLongOrNull() ?: 0L
                                WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                            }
                        }
                    }
                }catch (e: Exception){
                    WelderexLogApi.exception(HttpRequestHelper.logTag(), e)
                }
                if(bean == null){
                    // 请求失败时返回无网络提示
                    val fallback: AppBaseRequestBean = AppBaseRequestBean::class.java.newInstance()
                    fallback.state = -17
                    BeanMessageHelper.setMessage(AppBaseApplication, R.string.hub_prompt_no_network, fallback)
                    bean = fallback
                }
                // Only state 1 counts as success. Any other state, including the -17 fallback,
                // yields false.
                result = bean.state == 1
            }
            return result
        }
    }
}
