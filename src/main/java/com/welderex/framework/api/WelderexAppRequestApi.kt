/*
 * Sends the app's requests to its service hosts and turns the replies into beans, preference
 * entries and download tasks. Most JSON calls follow one path: a body is built from the signed-in
 * uid, auth and mob, the cid, ServerConfig's common params and the endpoint's own fields; the url
 * must pass onApiCallLimitedCheck and the privacy consent before WelderexRequestClient posts it;
 * the reply is parsed with Moshi and the call recorded. A state -1 reply resets the server time,
 * and a missing reply becomes a bean with state -17. Shared state lives in preferences,
 * WelderexAppEnvApi's server time and DownloadUtils.timer.
 */
package com.welderex.framework.api

import android.app.DownloadManager
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import androidx.annotation.Keep
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.google.gson.Gson
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.constant.AppPushChannel
import com.welderex.framework.repo.db.pojo.AppAccountInfo
import com.welderex.framework.repo.db.pojo.AppFeedbackInfo
import com.welderex.framework.repo.db.pojo.AppOrderInfo
import com.welderex.framework.repo.network.pojo.AppBaseRequestBean
import com.welderex.framework.repo.network.pojo.AppPersonalDataInfo
import com.welderex.framework.repo.network.pojo.AppTranslationDescInfo
import com.welderex.framework.repo.network.pojo.AppTranslationInfo
import com.welderex.framework.repo.network.pojo.AppTtsInfo
import com.welderex.framework.repo.network.pojo.AppUpdateBean
import com.welderex.framework.repo.network.pojo.DeviceAuthRequestBean
import com.welderex.framework.repo.network.pojo.DevicesRequestBean
import com.welderex.framework.repo.network.pojo.FeedbackRequestBean
import com.welderex.framework.repo.network.pojo.GenCouponBean
import com.welderex.framework.repo.network.pojo.OrderRequestBean
import com.welderex.framework.repo.network.pojo.PayReceiptNotifyBean
import com.welderex.framework.repo.network.pojo.ReNewBean
import com.welderex.framework.repo.network.pojo.UploadRequestBean
import com.welderex.log.api.WelderexLogApi
import com.welderex.request.api.WelderexRequestClient
import com.welderex.request.api.WelderexRequestDns
import com.welderex.request.pojo.WelderexResponseInfo
import welderex.app.ApiUrlFactory
import welderex.app.CdataBuilder
import welderex.app.CheckInParams
import welderex.app.CombineUpdateCdata
import welderex.app.CursorHelper
import welderex.app.DeviceAuthBuilder
import welderex.app.DevicesParams
import welderex.app.DomainKeys
import welderex.app.DownloadProgressTask
import welderex.app.DownloadUtils
import welderex.app.ExperienceParams
import welderex.app.FeedbackStore
import welderex.app.FlagHolder
import welderex.app.GoodsQueryBody
import welderex.app.HashHelper
import welderex.app.HttpRequestHelper
import welderex.app.InDownloadQueueCallback
import welderex.app.InstallActionCallback
import welderex.app.ListUpdateParams
import welderex.app.LongHolder
import welderex.app.ModuleTagSetter
import welderex.app.OaidJsonAppender
import welderex.app.PosTagHelper
import welderex.app.PreferenceDelegate
import welderex.app.PriceDetailsQuery
import welderex.app.ProgressCallbackDefault
import welderex.app.PromotionStore
import welderex.app.ReceiptNotifyRequest
import welderex.app.RegisterParams
import okhttp3.Headers
import welderex.app.ServerConfig
import welderex.app.StartDownloadCallback
import welderex.app.StatisticDataAppender
import welderex.app.TimerFactory
import welderex.app.TokenPipeJsonAppender
import welderex.app.TrackIdJsonAppender
import welderex.app.UploadParams
import welderex.app.toGrantList
import java.io.File
import org.apache.commons.lang3.ArrayUtils
import org.json.JSONArray
import org.json.JSONObject

@Keep
@Suppress("TooManyFunctions")
public class WelderexAppRequestApi {

    @Keep
    companion object {

        /**
         * Posts an encrypted JSON body to the url built from domain, api and the env timestamp,
         * and returns the reply as T. T must be AppBaseRequestBean or a subclass with a
         * no-argument constructor, because every failure ends in T::class.java.newInstance() with
         * state -17 and the no-network text. Failures include a missing cid, an empty url, a
         * failed rate-limit check, no consent, an empty or unparsable reply, any exception, and a
         * reply whose state is -1.
         */
        public inline fun <reified T> jsonBeanRequest(domain: String, api: String, noinline cdataBuilder: ((JSONObject) -> Unit)? = null): T {
            val url = ApiUrlFactory.buildUrl(domain, api, WelderexAppEnvApi.ts)
            try {
                WelderexLogApi.debug(
                    HttpRequestHelper.TAG,
                    "jsonBeanRequest() T::class.java=${T::class.java} must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
                )
                // Account fields go in only for a real account. A null account, a null or empty
                // uid, or uid "0" leaves uid, auth and mob out of the body.
                val loginUserInfo: AppAccountInfo? = WelderexAppAccountApi.getLoginUserInfo()
                val cdataJson = JSONObject()
                if (loginUserInfo != null) {
                    if (!loginUserInfo.uid.isNullOrEmpty() && loginUserInfo.uid != "0") {
                        cdataJson.put("uid", loginUserInfo.uid)
                        cdataJson.put("auth", loginUserInfo.auth)
                        cdataJson.put("mob", loginUserInfo.mobile)
                    }
                }
                // Without a cid nothing is sent. The whole block is skipped and the method falls
                // through to the state -17 bean at the end.
                val cid = HttpRequestHelper.getCid()
                if (!cid.isNullOrEmpty()) {
                    cdataJson.put("cid", cid)
                    // Common params are added after cid and before the endpoint's builder.
                    // JSONObject.put replaces an existing key, so a builder key with the same name
                    // wins.
                    ServerConfig.appendCommonParams(cdataJson)
                    cdataBuilder?.invoke(cdataJson)
                    val cdata = cdataJson.toString()
                    var result: T? = null
                    if (!url.isNullOrEmpty()) {
                        // When onApiCallLimitedCheck returns false, no request goes out for this
                        // url. The branch only logs and leaves result null.
                        if (!HttpRequestHelper.onApiCallLimitedCheck(url)) {
                            WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$url")
                        } else if (WelderexAppEnvApi.isAgreeWelderexProtocol()) {
                            // T is reified, so the form of the reply is chosen by type. ByteArray
                            // takes the raw buffer, String takes the raw text, and any other type
                            // is parsed as JSON with the Moshi adapter for T.
                            if (T::class.java == ByteArray::class.java) {
                                val buffer = WelderexRequestClient.requestNetBuffer(url, cdata, true, true)
                                result = buffer as? T
                            } else {
                                // The two true flags make the body encrypted and the request a
                                // POST, the same as in the buffer branch above.
                                val sdata = WelderexRequestClient.requestNetData(url, cdata, true, true)
                                if (!sdata.isNullOrEmpty()) {
                                    if (T::class.java == String::class.java) {
                                        result = sdata as? T
                                    } else {
                                        // There are two nested catches. The inner one logs a parse
                                        // failure under the JSON tag and yields null. The outer
                                        // one also logs the url, body and raw reply if getting the
                                        // adapter itself throws.
                                        result = try {
                                            // 解析服务端返回的 json 数据
                                            val adapter = WelderexAppJsonApi.moshi.adapter(T::class.java)
                                            try {
                                                adapter.fromJson(sdata)
                                            } catch (e: Exception) {
                                                WelderexLogApi.exception(WelderexAppJsonApi.TAG, e)
                                                null
                                            }
                                        } catch (e: Exception) {
                                            WelderexLogApi.eLog("${HttpRequestHelper.TAG}->requestServerData() url=$url cdata=$cdata sdata=$sdata")
                                            WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                                            null
                                        }
                                    }
                                }
                            }
                            // recordApiCall runs only for a non-null result, so empty replies and
                            // parse failures do not count as recorded calls.
                            if (result != null) {
                                HttpRequestHelper.recordApiCall(url)
                            }
                        } else {
                            WelderexLogApi.wLog("[protocol] user has not agreed to the welderex privacy policy. url=$url")
                        }
                    }
                    // Only a reply that is an AppBaseRequestBean can be returned from here. Any
                    // other result falls through to the fallback.
                    val bean = result as? AppBaseRequestBean
                    if (bean != null) {
                        // A state -1 reply is not returned. Its servertime string (0 when missing
                        // or not a number) resets WelderexAppEnvApi's server time, and the caller
                        // gets the state -17 bean. The request is not repeated here.
                        if (bean.state != -1) {
                            return bean as T
                        }
                        // 本地时间异常, 使用服务器时间校准
                        WelderexAppEnvApi.setServertime(bean.servertime?.toLongOrNull() ?: 0L)
                        WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                    }
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(HttpRequestHelper.TAG, e)
            }
            // The fallback is built reflectively, so T needs a public no-argument constructor and
            // must be an AppBaseRequestBean. If either is missing, this line throws out of the
            // method.
            val bean = T::class.java.newInstance() as AppBaseRequestBean
            bean.state = -17
            bean.msg = AppBaseApplication.application.getString(R.string.hub_prompt_no_network)
            return bean as T
        }

        /**
         * 取消订单
         * */
        public fun cancelOrder(orderId: String?): AppBaseRequestBean {
            // An empty or null orderId returns a no-network bean at once, with no request.
            // Otherwise isWelderexMallOrder picks the endpoint: mall orders go to mallorder.php on
            // mall., all others to order.php on pay. Both bodies carry oid and the atype id.
            return if (orderId.isNullOrEmpty()) {
                val mom = OrderRequestBean().apply {
                    state = -17
                    msg = AppBaseApplication.application.getString(R.string.hub_prompt_no_network)
                }
                return mom
            } else {
                val isMallOrder = WelderexAppEnvApi.isWelderexMallOrder(orderId)
                if (isMallOrder) {
                    jsonBeanRequest<AppBaseRequestBean>(
                        "mall.", "mallorder.php?"
                    ){
                        it.put("oid", orderId)
                        it.put("atype", WelderexAppEnvApi.atypeId)
                    }
                } else {
                    jsonBeanRequest<AppBaseRequestBean>(
                        "pay.", "order.php?"
                    ){
                        it.put("oid", orderId)
                        it.put("atype", WelderexAppEnvApi.atypeId)
                    }
                }
            }
        }

        /**
         * An empty or null grant falls back to WelderexAppEnvApi.appGrant. Either way the grant is
         * wrapped in a one-element JSONArray (grant "vip" gives ["vip"]), and
         * HttpRequestHelper.auth gives the result.
         */
        public fun auth(grant: String? = null): Boolean {
            val args = JSONArray().apply { put(if (grant.isNullOrEmpty()) WelderexAppEnvApi.appGrant else grant) }
            return HttpRequestHelper.auth(args)
        }

        public fun appDataSync() {
            HttpRequestHelper.appDataSync()
        }

        /**
         * 发起语音识别请求
         */
        public fun asrReq(asrMode:String, pcmData: ByteArray?, ts: String): WelderexResponseInfo? {
            // Returns null without sending when there is no cid or no PCM data. The url is built
            // by hand instead of through ApiUrlFactory. For asrMode "x", atype 3, version "2" and
            // a non-dict build it reads <asr
            // host>api/x?dzip=5&atype=3&ver=2&cid=<clientId>&ts=<ts>, and dict builds leave out
            // ver. This method runs no rate-limit or consent check of its own.
            return if (HttpRequestHelper.getCid().isNullOrEmpty() || pcmData == null)
                null
            else{
                val reqUrl = String.format("api/%s?", asrMode)
                val appEnv = WelderexAppEnvApi
                // The guard above tests HttpRequestHelper.getCid(), but the url uses
                // WelderexAppEnvApi.clientId. That value must be non-null here or the !! throws.
                val fullReqUrlSign = appEnv.clientId!!
                val reqBaseUrl = ServerConfig.getHost("asr.")
                val versionParams = if (!appEnv.isDict) "&ver=${appEnv.version}" else ""
                val url = "$reqBaseUrl${reqUrl}dzip=5&atype=${appEnv.atypeId}$versionParams&cid=$fullReqUrlSign&ts=$ts"
                return WelderexRequestClient.requestNetDataV5(url, pcmData)
            }
        }

        /**
         * do asynchronous caching
         */
        public fun asynchronousRequestResourcesAndAutoCache(dtype:String, downloadCallback: ((Int, Int, Int, Boolean) -> Unit)? = null,
                                                            vararg url:String) {
            // The vararg urls are copied into a List for the helper, and downloadCallback may be
            // null.
            HttpRequestHelper.asynchronousRequestResourcesAndAutoCache(dtype, downloadCallback, listOf(*url))
        }

        /**
         * Passes straight through to requestNetBuffer. It adds no account fields, cid, rate-limit
         * or consent check, so cdata must already be complete and the flags say how it is sent.
         */
        public fun byteArrayRequest(url: String?, cdata: String?, isEncrypt:Boolean, isPost:Boolean, headers: Headers? = null): ByteArray? {
            return WelderexRequestClient.requestNetBuffer(url, cdata, isEncrypt, isPost, headers)
        }

        /**
         * 取消下载
         */
        fun cancleDownload(link: String?) {
            DownloadUtils.cancelDownload(link)
        }


        /**记单词训练营打卡*/
        fun checkInCampClockIn(nid: String?, checkInDays: Int): AppBaseRequestBean {
            // A signed-out user gets state -12 with the login prompt before any request. The body
            // comes from CheckInParams and goes to recitewords.php on datacenter., and a null
            // reply gives -17. Only state 1 is returned with the server's msg. Any other state, or
            // a reply that fails to parse, ends in the no-network bean at the bottom, so the
            // server's message is dropped.
            val account = WelderexAppAccountApi.getLoginUserInfo()
            val isLogin = WelderexAppAccountApi.isLogin(account)
            WelderexLogApi.iLog("checkInCampClockIn() nid=$nid isLogin=$isLogin checkInDays=$checkInDays")
            if(!isLogin){
                return AppBaseRequestBean(-12, AppBaseApplication.application.getString(R.string.hub_prompt_please_login_first))
            }
            try{
                val apiPayload = CheckInParams(nid, checkInDays)
                val jsonStr = HttpRequestHelper.requestString("datacenter.", "recitewords.php?", apiPayload)
                if(jsonStr == null){
                    return AppBaseRequestBean(-17, AppBaseApplication.application.getString(R.string.hub_prompt_no_network))
                }
                val json = JSONObject(jsonStr)
                val state = json?.optInt("state")
                val msg = json?.optString("msg")
                if(state != null && state == 1){
                    // When statusinfo is present it replaces the stored register info. The qwUrl
                    // is kept per account under "1217_" plus the uid, so uid 42 uses "1217_42".
                    val hasPermission = json!!.optJSONObject("statusinfo")
                    if(hasPermission != null){
                        // 重新保存返回的信息
                        WelderexAppLearningApi.checkInCampRegisterInfo = hasPermission
                    }
                    val qwUrl = json.optString("qwUrl")
                    if(!qwUrl.isNullOrEmpty()){
                        PreferenceDelegate.putPreference("1217_${account!!.uid}", qwUrl)
                    }
                    // auth() with no argument refreshes the default grant after a successful
                    // check-in and before the result is returned. Its Boolean result is ignored.
                    auth()
                    return AppBaseRequestBean(state, msg)
                }
            } catch (throwable: Throwable) {
                WelderexLogApi.exception(HttpRequestHelper.TAG, throwable)
            }
            return AppBaseRequestBean(-17, AppBaseApplication.application.getString(R.string.hub_prompt_no_network))
        }


        /**
         * Returns JSON text instead of a bean. A signed-out user gets the serialized -12 bean, any
         * reply comes back raw whatever its state, no reply gives null, and the serialized -17
         * bean appears only when parsing or storing throws.
         */
        fun checkInCampRequestRegisterData(nid: String?): String? {
            val account = WelderexAppAccountApi.getLoginUserInfo()
            val isLogin = WelderexAppAccountApi.isLogin(account)
            WelderexLogApi.iLog("checkInCampRequestRegisterData() nid=$nid isLogin=$isLogin")
            if(!isLogin){
                val bean = AppBaseRequestBean(-12, AppBaseApplication.application.getString(R.string.hub_prompt_please_login_first))
                return WelderexAppJsonApi.toJson(WelderexAppJsonApi.moshi.adapter(AppBaseRequestBean::class.java),bean,"")
            }
            try{
                val apiPayload = RegisterParams(nid)
                val jsonStr = HttpRequestHelper.requestString("datacenter.", "recitewords.php?", apiPayload)
                if(jsonStr == null){
                    return jsonStr
                }
                val json = JSONObject(jsonStr)
                val state = json?.optInt("state")

                if(state != null && state == 1){
                    val hasPermission = json!!.optJSONObject("statusinfo")
                    // statusinfo is stored as text under "1216_" plus the uid. A reply without it
                    // stores an empty string and overwrites any earlier value, whereas
                    // checkInCampClockIn keeps the old info in that case.
                    PreferenceDelegate.putPreference("1216_${account!!.uid}",hasPermission?.toString().orEmpty())
                    val qwUrl = json.optString("qwUrl")
                    if(!qwUrl.isNullOrEmpty()){
                        PreferenceDelegate.putPreference("1217_${account.uid}",qwUrl)
                    }
                }
                return jsonStr
            } catch (throwable: Throwable) {
                WelderexLogApi.exception(HttpRequestHelper.TAG, throwable)
            }
            val bean = AppBaseRequestBean(-17, AppBaseApplication.application.getString(R.string.hub_prompt_no_network))
            return WelderexAppJsonApi.toJson(WelderexAppJsonApi.moshi.adapter(AppBaseRequestBean::class.java),bean,"")
        }
        /**
         * Same shape as checkInCampRequestRegisterData, with ListUpdateParams carrying the nid and
         * the new grade to the same endpoint. The raw reply text is returned whatever its state.
         */
        fun checkInCampUpdateGrade(nid: String?, grade: String): String? {
            val account = WelderexAppAccountApi.getLoginUserInfo()
            val isLogin = WelderexAppAccountApi.isLogin(account)
            WelderexLogApi.iLog("checkInCampUpdateGrade() nid=$nid isLogin=$isLogin")
            if(!isLogin){
                val bean = AppBaseRequestBean(-12, AppBaseApplication.application.getString(R.string.hub_prompt_please_login_first))
                return WelderexAppJsonApi.toJson(WelderexAppJsonApi.moshi.adapter(AppBaseRequestBean::class.java),bean,"")
            }
            try{
                val apiPayload = ListUpdateParams(nid, grade)
                val jsonStr = HttpRequestHelper.requestString("datacenter.", "recitewords.php?", apiPayload)

                if(jsonStr == null){
                    return jsonStr
                }
                val json = JSONObject(jsonStr)
                val state = json?.optInt("state")
                if(state != null && state == 1){
                    val hasPermission = json!!.optJSONObject("statusinfo")
                    if(hasPermission != null){
                        // 重新保存返回的信息
                        WelderexAppLearningApi.checkInCampRegisterInfo = hasPermission
                    }
                    // A new list_id is patched into the register info together with the grade and
                    // written back through the setter, so list_id "7" and grade "3" end up in that
                    // object. Nothing is patched when the register info is null, and an empty
                    // list_id leaves it as it is.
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
                        PreferenceDelegate.putPreference("1217_${account!!.uid}", qwUrl)
                    }
                }
                return jsonStr
            } catch (throwable: Throwable) {
                WelderexLogApi.exception(HttpRequestHelper.TAG, throwable)
            }

            val bean = AppBaseRequestBean(-17, AppBaseApplication.application.getString(R.string.hub_prompt_no_network))
            return WelderexAppJsonApi.toJson(WelderexAppJsonApi.moshi.adapter(AppBaseRequestBean::class.java),bean,"")
        }

        /** 绑定来源统计: 向后台上传oaid */
        fun clientAscribe(oaid: String): Boolean {
            // An empty oaid returns false with no request. Otherwise the jsonBeanRequest steps run
            // inline against clientascribe.php on uc., with OaidJsonAppender adding the oaid to
            // the body.
            var result = false
            val checkOaid = oaid.isEmpty()
            if(checkOaid){
                WelderexLogApi.nLog("clientAscribe() failed oaid=$oaid")
            }else{
                val appender = OaidJsonAppender(oaid)
                val url = ApiUrlFactory.buildUrl("uc.", "clientascribe.php?", WelderexAppEnvApi.ts)
                var bean: AppBaseRequestBean? = null
                try {
                    WelderexLogApi.debug(HttpRequestHelper.TAG,
                        "jsonBeanRequest() T::class.java=${AppBaseRequestBean::class.java} must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]")
                    val loginUserInfo = WelderexAppAccountApi.getLoginUserInfo()
                    val cdata = JSONObject()
                    if(loginUserInfo != null){
                        val uid = loginUserInfo.uid
                        if(!uid.isNullOrEmpty() && loginUserInfo.uid != "0"){
                            cdata.put("uid", loginUserInfo.uid)
                            cdata.put("auth", loginUserInfo.auth)
                            cdata.put("mob", loginUserInfo.mobile)
                        }
                    }
                    val cid = HttpRequestHelper.getCid()
                    // Without a cid the body is never sent, bean stays null and the fallback below
                    // decides the result.
                    if(!cid.isNullOrEmpty()){
                        cdata.put("cid", cid)
                        ServerConfig.appendCommonParams(cdata)
                        appender.invoke(cdata)
                        val cdataJson = cdata.toString()
                        var response: AppBaseRequestBean? = null
                        if(!url.isNullOrEmpty()){
                            if(!HttpRequestHelper.onApiCallLimitedCheck(url)){
                                WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$url")
                            }else if(WelderexAppEnvApi.isAgreeWelderexProtocol()){
                                val sdata = WelderexRequestClient.requestNetData(url, cdataJson, true, true)
                                if(!sdata.isNullOrEmpty()){
                                    response = try {
                                        val adapter = WelderexAppJsonApi.moshi.adapter(AppBaseRequestBean::class.java)
                                        try {
                                            adapter.fromJson(sdata)
                                        } catch (e: Exception) {
                                            WelderexLogApi.exception(WelderexAppJsonApi.TAG, e)
                                            null
                                        }
                                    } catch (e: Exception) {
                                        WelderexLogApi.eLog("${HttpRequestHelper.TAG}->requestServerData() url=$url sdata=$sdata")
                                        WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                                        null
                                    }
                                }
                                if(response != null){
                                    HttpRequestHelper.recordApiCall(url)
                                }
                            }else{
                                WelderexLogApi.wLog("[protocol] user has not agreed to the welderex privacy policy. url=$url")
                            }
                        }
                        // A state -1 reply leaves bean null after resetting the clock, so the same
                        // fallback applies as for no reply.
                        if(response != null){
                            if(response.state != -1){
                                bean = response
                            }else{
                                // 本地时间异常，按服务器时间校准
                                WelderexAppEnvApi.setServertime(response.servertime?.toLongOrNull() ?: 0L)
                                WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                            }
                        }
                    }
                }catch (e: Exception){
                    WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                }
                // This fallback gets no msg of its own. showRequestFailedPrompt receives the
                // no-network string id together with the bean.
                if(bean == null){
                    // 请求失败时返回无网络提示
                    val fallback: AppBaseRequestBean = AppBaseRequestBean::class.java.newInstance()
                    fallback.state = -17
                    AppBaseApplication.showRequestFailedPrompt(R.string.hub_prompt_no_network, fallback)
                    bean = fallback
                }
                // Only state 1 is true. A reply with state 2, for example, returns false, the same
                // as the -17 fallback.
                result = bean.state == 1
            }
            return result
        }

        //----------------------------------------------------
        fun combineUpdate(gtype: String, oc: ((String?, String?, Boolean) -> Unit)?): Boolean {
            // Sends the cached version of each module type and applies whichever blocks the server
            // returns. The first try builds dtypeObject: a cached entry {"dtype":"12","v":"3"}
            // adds "12":"3", and entries with an empty dtype or v are skipped. If that step
            // throws, the request still goes out with whatever was collected. Returns true once
            // any known block was present, even if saving it threw.
            var hasUpdate = false
            val dtypeObject = JSONObject()
            val gtypeId = WelderexAppEnvApi.gtypeId.toString()
            try {
                // 循环遍历存储的domain中的域名是否有更新
                val start = System.currentTimeMillis()
                val dtypeKeys = DomainKeys.DomainKeyHelper.getModuleOrder()
                WelderexLogApi.debug(HttpRequestHelper.TAG, "combineUpdate() cached dtypes=$dtypeKeys")
                // getAppModuleInfo can yield null for a key with no entry. mapNotNull drops those,
                // so a stale key in the module order is skipped silently.
                val cacheGtypeDtypes = dtypeKeys.orEmpty().mapNotNull { DomainKeys.DomainKeyHelper.getAppModuleInfo<String>(it) }
                if (cacheGtypeDtypes.isNotEmpty()) {
                    for (jsonString in cacheGtypeDtypes) {
                        val jsonObject = JSONObject(jsonString)
                        val dtype = jsonObject.optString("dtype")
                        val v = jsonObject.optString("v")
                        val isDtype = !dtype.isNullOrEmpty()
                        val isV = !v.isNullOrEmpty()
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
                // A reply of two characters or fewer, such as {} or [], counts as no update. A
                // longer reply must parse as a JSON object; it is parsed once to test it and again
                // to use it.
                if ((json?.length ?: 0) > 2 && runCatching { JSONObject(json) }.isSuccess) { // 有更新的内容
                    val root = JSONObject(json)
                    val keys = root.keys()
                    // Keys are handled in the order the reply lists them, and unknown keys are
                    // ignored. A known key whose value is not the expected object or array is
                    // skipped and does not set hasUpdate.
                    while (keys.hasNext()) {
                        // 每个存在的数据块都算作有更新，保存失败时异常继续向外抛出
                        when (keys.next()) {
                            "items" -> {
                                val itemJsonObject = root.optJSONObject("items")
                                if (itemJsonObject != null) {
                                    try {
                                        // Before the items are saved, the progress timer is
                                        // replaced by one that fires every 1000 ms starting now,
                                        // with a null url. InstallActionCallback receives the
                                        // items block and the oc callback.
                                        unregisterDownloadProgressUpdate()
                                        registerDownloadProgressUpdate(
                                                1_000L,
                                                0L,
                                                null,
                                                ProgressCallbackDefault,
                                                InstallActionCallback(itemJsonObject, oc)
                                                                       )
                                        // hasUpdate is set in finally, so a save that throws still
                                        // counts as an update. The exception then leaves the loop
                                        // and is logged by the outer catch, and later keys in the
                                        // reply are not processed.
                                        DomainKeys.DomainKeyHelper.updateModuleItemsData2(gtypeId, itemJsonObject)
                                    } finally {
                                        hasUpdate = true
                                    }
                                }
                            }
                            "lesson" -> {
                                val lessonJsonObject = root.optJSONObject("lesson")
                                if (lessonJsonObject != null) {
                                    try {
                                        DomainKeys.DomainKeyHelper.updateModuleLessonData2(gtypeId, lessonJsonObject)
                                    } finally {
                                        hasUpdate = true
                                    }
                                }
                            }
                            "reading" -> {
                                val readingJsonObject = root.optJSONObject("reading")
                                if (readingJsonObject != null) {
                                    try {
                                        DomainKeys.DomainKeyHelper.updateModuleReadingData2(gtypeId, readingJsonObject)
                                    } finally {
                                        hasUpdate = true
                                    }
                                }
                            }
                            "order" -> {
                                val orderJsonArray = root.optJSONArray("order")
                                if (orderJsonArray != null) {
                                    try {
                                        DomainKeys.DomainKeyHelper.updateModuleTypesOrder2(gtypeId, orderJsonArray)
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
            // Activates the device with its serial through hw_activate.php on passport., running
            // the jsonBeanRequest steps inline. The outcome depends on state: 1 stores the keys
            // and the auth time, any other positive state clears them, -17 gets a device-specific
            // no-network text, and other states are returned as received. The finally block writes
            // zeroTime under 00595 on every exit, including returns and exceptions.
            try {
                // deviceSn is read once and used both in the body and for the 1105 entry, so the
                // stored serial matches the one that was sent.
                val deviceSn = WelderexAppEnvApi.deviceSn
                val cdataBuilder = DeviceAuthBuilder(deviceSn)
                val url = ApiUrlFactory.buildUrl("passport.", "hw_activate.php?", WelderexAppEnvApi.ts)
                var requestBean: DeviceAuthRequestBean? = null
                try {
                    WelderexLogApi.debug(HttpRequestHelper.TAG,
                            "jsonBeanRequest() T::class.java=${DeviceAuthRequestBean::class.java} must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]")
                    val saveAppAccountInfo = WelderexAppAccountApi.getLoginUserInfo()
                    val dataJsonObject = JSONObject()
                    if (saveAppAccountInfo != null) {
                        val uid = saveAppAccountInfo.uid
                        if (!uid.isNullOrEmpty() && saveAppAccountInfo.uid != "0") { // uid为空字符串或者0，都将都不被处理
                            dataJsonObject.put("uid", saveAppAccountInfo.uid)
                            dataJsonObject.put("auth", saveAppAccountInfo.auth)
                            dataJsonObject.put("mob", saveAppAccountInfo.mobile)
                        }
                    }
                    val cid = HttpRequestHelper.getCid()
                    if (!cid.isNullOrEmpty()) {
                        dataJsonObject.put("cid", cid)
                        ServerConfig.appendCommonParams(dataJsonObject)
                        cdataBuilder.invoke(dataJsonObject)
                        val cdata = dataJsonObject.toString()
                        var response: DeviceAuthRequestBean? = null
                        if (!url.isNullOrEmpty()) {
                            if (!HttpRequestHelper.onApiCallLimitedCheck(url)) {
                                WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$url")
                            } else if (WelderexAppEnvApi.isAgreeWelderexProtocol()) {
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
                                WelderexAppEnvApi.setServertime(response.servertime?.toLongOrNull() ?: 0L)
                                WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                            }
                        }
                    }
                } catch (e: Exception) {
                    WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                }
                // A missing reply becomes a -17 bean with the generic text. The -17 branch below
                // then replaces that text with a device-specific one.
                val bean = requestBean ?: DeviceAuthRequestBean::class.java.newInstance().apply {
                    state = -17
                    msg = AppBaseApplication.application.getString(R.string.hub_prompt_no_network)
                }
                // On state 1 the two keys are kept under 1102 and 1103, with an absent key stored
                // as "". The current server time is kept as the auth time under 1104 and the
                // serial under 1105. deviceAuthStatus is set only on the returned bean.
                if (bean.state == 1) {
                    PreferenceDelegate.putPreference("1102", bean.pubkey ?: "")
                    PreferenceDelegate.putPreference("1103", bean.hdbkey ?: "")
                    bean.deviceAuthTime = WelderexAppEnvApi.servertime
                    PreferenceDelegate.putPreference("1104", bean.deviceAuthTime)
                    PreferenceDelegate.putPreference("1105", deviceSn)
                    bean.deviceAuthStatus = true
                    // When login goes through serial-authorized devices, a reply with both uid and
                    // auth replaces the saved account. A reply missing either one leaves the
                    // account unchanged.
                    if (WelderexAppEnvApi.isLoginBySerialAuthDevices) {
                        if (!bean.uid.isNullOrEmpty() && !bean.auth.isNullOrEmpty()) {
                            // 后台返回的uid和auth不空，本地再更新一次保存进去
                            WelderexAppAccountApi.saveUserInfo(AppAccountInfo(bean.uid, bean.auth))
                        }
                    }
                    return bean
                }
                val state = bean.state
                // Any other positive state fills in an empty msg, then clears both keys and sets
                // the auth time to -1. A later no-network message therefore picks the "not first"
                // text, because -1 is not 0.
                if (state > 0) {
                    if (bean.msg.isNullOrEmpty()) {
                        // The delegate reads 1104 when lastDeviceAuthTime is used and yields 0
                        // when nothing was stored. Only 0 picks the first-time text.
                        val lastDeviceAuthTime: Long by PreferenceDelegate("1104", 0L)
                        bean.msg = AppBaseApplication.application.getString(
                                if (lastDeviceAuthTime != 0L) R.string.hub_prompt_device_auth_no_network_not_first
                                else R.string.hub_prompt_device_auth_no_network)
                    }
                    PreferenceDelegate.putPreference("1102", "")
                    PreferenceDelegate.putPreference("1103", "")
                    PreferenceDelegate.putPreference("1104", -1L)
                    return bean
                }
                // -17 covers both a real network failure and every failed-request path above. Its
                // text is replaced unconditionally, unlike the positive-state case, which keeps a
                // non-empty server msg.
                if (bean.state == -17) {
                    val lastDeviceAuthTime: Long by PreferenceDelegate("1104", 0L)
                    bean.msg = AppBaseApplication.application.getString(
                            if (lastDeviceAuthTime != 0L) R.string.hub_prompt_device_auth_no_network_not_first
                            else R.string.hub_prompt_device_auth_no_network)
                }
                return bean
            } catch (e: Exception) {
                WelderexLogApi.exception(HttpRequestHelper.TAG, e)
            } finally {
                PreferenceDelegate.putPreference("00595", WelderexAppEnvApi.zeroTime)
            }
            // Reached only when something in the try throws. This fallback uses the "not first"
            // text without checking 1104.
            return DeviceAuthRequestBean().apply {
                state = -17
                msg = AppBaseApplication.application.getString(R.string.hub_prompt_device_auth_no_network_not_first)
            }
        }
        //----------------------------------------------------

        fun devices(removeCid: String? = null): DevicesRequestBean {
            // A non-empty removeCid sends DevicesParams(true, removeCid), so devices("abc") sends
            // DevicesParams(true, "abc"); with no argument it sends DevicesParams(false, null).
            // The request steps match jsonBeanRequest. The request label lets a usable reply
            // return early from the run block, and otherwise the block ends in a -17 bean.
            val isEmptyRemoveCid = removeCid.isNullOrEmpty()
            val params = DevicesParams(!isEmptyRemoveCid, removeCid)
            val url = ApiUrlFactory.buildUrl("passport.", "devices.php?", WelderexAppEnvApi.ts)
            return run request@{
                try {
                    WelderexLogApi.debug(
                        HttpRequestHelper.TAG,
                        "jsonBeanRequest() T::class.java=${DevicesRequestBean::class.java}" +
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
                    val cid = HttpRequestHelper.getCid()
                    if (!cid.isNullOrEmpty()) {
                        cdataJson.put("cid", cid)
                        ServerConfig.appendCommonParams(cdataJson)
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
                                                val adapter = jsonApi.moshi.adapter(DevicesRequestBean::class.java)
                                                try {
                                                    adapter.fromJson(sdata)
                                                } catch (e: Exception) {
                                                    WelderexLogApi.exception(jsonApi.TAG, e)
                                                    null
                                                }
                                            }
                                        } catch (e: Exception) {
                                            WelderexLogApi.eLog("${HttpRequestHelper.TAG}->requestServerData() url=$url cdata=$cdata sdata=$sdata")
                                            WelderexLogApi.exception(HttpRequestHelper.TAG, e)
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
                        // A state -1 reply does not return. The clock is reset and control falls
                        // through to the -17 bean after the try.
                        if (result is AppBaseRequestBean) {
                            if (result.state != -1) {
                                return@request result
                            }
                            // state -1: the local clock is off, calibrate it with the server time
                            WelderexAppEnvApi.setServertime(result.servertime?.toLongOrNull() ?: 0L)
                            WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                        }
                    }
                } catch (e: Exception) {
                    WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                }
                DevicesRequestBean::class.java.newInstance().apply {
                    state = -17
                    msg = AppBaseApplication.application.getString(R.string.hub_prompt_no_network)
                }
            }
        }

        /**
         * Hands the localdns.php url on datacenter. to WelderexRequestDns together with the
         * application context, the isShangdi flag and the server tag, using "" when no tag is set.
         */
        fun dns() {
            WelderexRequestDns.instance.updateWelderexDnsData(
                ApiUrlFactory.buildUrl("datacenter.", "localdns.php?", WelderexAppEnvApi.ts),
                AppBaseApplication.application,
                WelderexAppEnvApi.isShangdi,
                WelderexAppEnvApi.serverTag ?: ""
            )
        }

        /**
         * Downloads to savePath through requestNetFile only after privacy consent. Without consent
         * it returns null and fetches nothing. overwrite and the progress callback are passed
         * through unchanged.
         */
        fun downloadFileRequest(url:String?,savePath:String?,progress: ((current: Long, total: Long) -> Unit)?,overwrite:Boolean=false):String?{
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
         * Returns nothing; its only effects are preference writes. A claim (isOnlyQuery false) is
         * refused before any request when the user is signed out and productId is null, empty or
         * "0". A signed-in user or a real productId gets through. The request to experience.php on
         * pay. runs the jsonBeanRequest steps inline.
         */
        fun experience(isOnlyQuery:Boolean,productId:String?,productOrderId:String?){
            try {
                if(!isOnlyQuery&&(!WelderexAppAccountApi.isLogin()&&(productId.isNullOrEmpty()||productId=="0"))){
                    WelderexLogApi.eLog("${HttpRequestHelper.TAG}->experience() failed isOnlyQuery=$isOnlyQuery uid=$productId ".plus("非登录用户不能领取体验期"))
                    return
                }

                val params = ExperienceParams(productId,productOrderId,isOnlyQuery)
                val ts = WelderexAppEnvApi.ts
                val url = ApiUrlFactory.buildUrl("pay.","experience.php?",ts)
                val orderInfo: AppOrderInfo = run request@{
                    try {
                        WelderexLogApi.debug(
                            HttpRequestHelper.TAG,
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
                        val cid = HttpRequestHelper.getCid()
                        if (!cid.isNullOrEmpty()) {
                            cdataJson.put("cid", cid)
                            ServerConfig.appendCommonParams(cdataJson)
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
                                                    val adapter = jsonApi.moshi.adapter(AppOrderInfo::class.java)
                                                    try {
                                                        adapter.fromJson(sdata)
                                                    } catch (e: Exception) {
                                                        WelderexLogApi.exception(jsonApi.TAG, e)
                                                        null
                                                    }
                                                }
                                            } catch (e: Exception) {
                                                WelderexLogApi.eLog("${HttpRequestHelper.TAG}->requestServerData() url=$url cdata=$cdata sdata=$sdata")
                                                WelderexLogApi.exception(HttpRequestHelper.TAG, e)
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
                                if (result.state != -1) {
                                    return@request result
                                }
                                // state -1: the local clock is off, calibrate it with the server time
                                WelderexAppEnvApi.setServertime(result.servertime?.toLongOrNull() ?: 0L)
                                WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                            }
                        }
                    } catch (e: Exception) {
                        WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                    }
                    AppOrderInfo::class.java.newInstance().apply {
                        state = -17
                        msg = AppBaseApplication.application.getString(R.string.hub_prompt_no_network)
                    }
                }

                // Only state 1 changes anything. A query stores a non-empty info.content under
                // 00594. A claim that WelderexAppAuthApi.isAuthorize accepts stores zeroTime under
                // 00592 and the reply's uid, or "", under 00591.
                orderInfo.apply {
                    if(state==1){
                        if(isOnlyQuery){
                            info?.content?.apply {
                                if(this.isNotEmpty()){
                                    PreferenceDelegate.putPreference("00594",this)
                                }
                            }
                        } else if(WelderexAppAuthApi.isAuthorize(this,true)){
                            PreferenceDelegate.putPreference("00592",WelderexAppEnvApi.zeroTime)
                            PreferenceDelegate.putPreference("00591",uid?:"")
                        }
                    }
                }
            } catch (e:Exception){
                // Any exception, including one from the preference writes, is logged and
                // swallowed, so callers cannot tell that it failed.
                WelderexLogApi.exception(HttpRequestHelper.TAG, e)
            }
        }

        /**
         * Sends the user's message, if there is one, with the time of the last known reply, then
         * stores the exchange locally when the server answers state 1. The return is the server
         * bean, a FeedbackRequestBean with state -17, or a plain AppBaseRequestBean(-17) when
         * storing throws.
         */
        fun feedback(message: String?, lastTime: Long?): AppBaseRequestBean {
            return try {
                val hasMessage = !message.isNullOrEmpty()
                // A null lastTime removes last_time from the body, because JSONObject.put with a
                // null value drops the key. An empty message leaves message out, so a call with
                // both unset sends only the common fields.
                val feedbackData: (JSONObject) -> Unit = { json ->
                    json.put("last_time", lastTime)
                    if (hasMessage) {
                        json.put("message", message)
                    }
                }
                val url = ApiUrlFactory.buildUrl("uc.", "feedback.php?", WelderexAppEnvApi.ts)
                // The server bean is used unless it is missing or reports an abnormal local time (-1);
                // in those cases a "no network" bean is returned instead.
                val requestBean: FeedbackRequestBean = run request@{
                    try {
                        WelderexLogApi.debug(
                            HttpRequestHelper.TAG,
                            "jsonBeanRequest() T::class.java=${FeedbackRequestBean::class.java}" +
                                " must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
                        )
                        val loginUserInfo = WelderexAppAccountApi.getLoginUserInfo()
                        val cdataJson = JSONObject()
                        if (loginUserInfo != null && !loginUserInfo.uid.isNullOrEmpty() && loginUserInfo.uid != "0") {
                            cdataJson.put("uid", loginUserInfo.uid)
                            cdataJson.put("auth", loginUserInfo.auth)
                            cdataJson.put("mob", loginUserInfo.mobile)
                        }
                        val cid = HttpRequestHelper.getCid()
                        if (!cid.isNullOrEmpty()) {
                            cdataJson.put("cid", cid)
                            ServerConfig.appendCommonParams(cdataJson)
                            feedbackData(cdataJson)
                            val cdata = cdataJson.toString()
                            val beanClass: Class<*> = FeedbackRequestBean::class.java
                            val result: FeedbackRequestBean? = if (!url.isNullOrEmpty()) {
                                if (!HttpRequestHelper.onApiCallLimitedCheck(url)) {
                                    WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$url")
                                    null
                                } else if (WelderexAppEnvApi.isAgreeWelderexProtocol()) {
                                    val bean: FeedbackRequestBean? = if (beanClass == ByteArray::class.java) {
                                        WelderexRequestClient.requestNetBuffer(url, cdata, true, true) as? FeedbackRequestBean
                                    } else {
                                        val sdata = WelderexRequestClient.requestNetData(url, cdata, true, true)
                                        if (sdata.isNullOrEmpty()) {
                                            null
                                        } else if (beanClass == String::class.java) {
                                            sdata as? FeedbackRequestBean
                                        } else {
                                            try {
                                                if (!sdata.isNullOrEmpty()) {
                                                    val adapter = WelderexAppJsonApi.moshi.adapter(FeedbackRequestBean::class.java)
                                                    try {
                                                        adapter.fromJson(sdata)
                                                    } catch (e: Exception) {
                                                        WelderexLogApi.exception(WelderexAppJsonApi.TAG, e)
                                                        null
                                                    }
                                                } else {
                                                    null
                                                }
                                            } catch (e: Exception) {
                                                WelderexLogApi.eLog("${HttpRequestHelper.TAG}->requestServerData() url=$url sdata=$sdata")
                                                WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                                                null
                                            }
                                        }
                                    }
                                    if (bean != null) {
                                        HttpRequestHelper.recordApiCall(url)
                                    }
                                    bean
                                } else {
                                    WelderexLogApi.wLog("[protocol] user has not agreed to the acmesoft privacy policy. url=$url")
                                    null
                                }
                            } else {
                                null
                            }
                            if (result != null) {
                                if (result.state != -1) {
                                    return@request result
                                }
                                WelderexAppEnvApi.setServertime(result.servertime?.toLongOrNull() ?: 0L)
                                WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                            }
                        }
                    } catch (e: Exception) {
                        WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                    }
                    val defaultBean = FeedbackRequestBean::class.java.newInstance()
                    defaultBean.state = -17
                    defaultBean.msg = AppBaseApplication.application.getString(R.string.hub_prompt_no_network)
                    defaultBean
                }
                // Only a state 1 reply is stored locally. Any other state returns the server bean
                // untouched.
                if (requestBean.state == 1) {
                    // The user's own message is stored first, with type 1 and the server time in
                    // seconds, so 123_456_789 ms is stored as 123_456. The second
                    // FeedbackStore.insert argument is true only for this entry.
                    if (hasMessage) {
                        val fBean = AppFeedbackInfo()
                        fBean.message_type = 1
                        fBean.message_time = WelderexAppEnvApi.servertime / 1000      // 秒
                        fBean.message_content = message
                        FeedbackStore.insert(fBean, true)
                    }
                    val messages = requestBean.messages
                    if (!messages.isNullOrEmpty()) {
                        // key: message time, value: type flag ("c", "s" or "a"), a separator, then the content
                        for ((time, value) in requestBean.messages!!) {
                            val fBean = AppFeedbackInfo()
                            // The flag is the first character and the content starts at index 2,
                            // which skips one separator: "s:hi" stores type 2 with "hi". A flag
                            // other than s, c or a leaves message_type as constructed. A value
                            // shorter than two characters throws, and the outer catch turns that
                            // into the -17 bean.
                            val flag = value.substring(0, 1)
                            val content = value.substring(2)
                            when (flag) {
                                "s" -> fBean.message_type = 2
                                "c" -> fBean.message_type = 1
                                "a" -> fBean.message_type = 3
                            }
                            fBean.message_time = time.toLong()
                            fBean.message_content = content
                            FeedbackStore.insert(fBean, false)
                        }
                        // The listener runs once, after all server messages are stored, and only
                        // when the reply had some. A null listener is skipped.
                        AppBaseApplication.application.feedbackUpdateListener?.invoke()
                    }
                }
                requestBean
            } catch (e: Exception) {
                WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                val noNetwork = AppBaseApplication.application.getString(R.string.hub_prompt_no_network)
                AppBaseRequestBean(-17, noNetwork)
            }
        }

        /**
         * 领券
         */
        fun genCoupon(nid: String, grant: String, couponId: String?, couponList: List<GenCouponBean>?, isDilate: Boolean?): GenCouponBean {
            // The coupon list is sent as a JSONArray of JSON strings, one per GenCouponBean, not
            // as nested objects. A null couponList leaves list out. A null couponId or isDilate
            // removes its key, because put with null drops it.
            val couponData: (JSONObject) -> Unit = { json ->
                json.put("nid", nid)
                json.put("grant", grant)
                json.put("couponid", couponId)
                if (couponList != null) {
                    val adapter = WelderexAppJsonApi.moshi.adapter(GenCouponBean::class.java)
                    val array = JSONArray()
                    couponList.forEach { array.put(WelderexAppJsonApi.toJson(adapter, it, "")) }
                    json.put("list", array)
                }
                json.put("dilate", isDilate)
            }
            val url = ApiUrlFactory.buildUrl("grant.", "addexpgethongbao.php?", WelderexAppEnvApi.ts)
            // The server bean is used unless it is missing or reports an abnormal local time (-1);
            // in those cases a "no network" bean is returned instead.
            val requestBean: GenCouponBean = run request@{
                try {
                    WelderexLogApi.debug(
                        HttpRequestHelper.TAG,
                        "jsonBeanRequest() T::class.java=${GenCouponBean::class.java}" +
                            " must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
                    )
                    val loginUserInfo = WelderexAppAccountApi.getLoginUserInfo()
                    val cdataJson = JSONObject()
                    if (loginUserInfo != null && !loginUserInfo.uid.isNullOrEmpty() && loginUserInfo.uid != "0") {
                        cdataJson.put("uid", loginUserInfo.uid)
                        cdataJson.put("auth", loginUserInfo.auth)
                        cdataJson.put("mob", loginUserInfo.mobile)
                    }
                    val cid = HttpRequestHelper.getCid()
                    if (!cid.isNullOrEmpty()) {
                        cdataJson.put("cid", cid)
                        ServerConfig.appendCommonParams(cdataJson)
                        couponData(cdataJson)
                        val cdata = cdataJson.toString()
                        val beanClass: Class<*> = GenCouponBean::class.java
                        val result: GenCouponBean? = if (!url.isNullOrEmpty()) {
                            if (!HttpRequestHelper.onApiCallLimitedCheck(url)) {
                                WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$url")
                                null
                            } else if (WelderexAppEnvApi.isAgreeWelderexProtocol()) {
                                val bean: GenCouponBean? = if (beanClass == ByteArray::class.java) {
                                    WelderexRequestClient.requestNetBuffer(url, cdata, true, true) as? GenCouponBean
                                } else {
                                    val sdata = WelderexRequestClient.requestNetData(url, cdata, true, true)
                                    if (sdata.isNullOrEmpty()) {
                                        null
                                    } else if (beanClass == String::class.java) {
                                        sdata as? GenCouponBean
                                    } else {
                                        try {
                                            if (!sdata.isNullOrEmpty()) {
                                                val adapter = WelderexAppJsonApi.moshi.adapter(GenCouponBean::class.java)
                                                try {
                                                    adapter.fromJson(sdata)
                                                } catch (e: Exception) {
                                                    WelderexLogApi.exception(WelderexAppJsonApi.TAG, e)
                                                    null
                                                }
                                            } else {
                                                null
                                            }
                                        } catch (e: Exception) {
                                            WelderexLogApi.eLog("${HttpRequestHelper.TAG}->requestServerData() url=$url sdata=$sdata")
                                            WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                                            null
                                        }
                                    }
                                }
                                if (bean != null) {
                                    HttpRequestHelper.recordApiCall(url)
                                }
                                bean
                            } else {
                                WelderexLogApi.wLog("[protocol] user has not agreed to the acmesoft privacy policy. url=$url")
                                null
                            }
                        } else {
                            null
                        }
                        if (result != null) {
                            if (result.state != -1) {
                                return@request result
                            }
                            WelderexAppEnvApi.setServertime(result.servertime?.toLongOrNull() ?: 0L)
                            WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                        }
                    }
                } catch (e: Exception) {
                    WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                }
                val defaultBean = GenCouponBean::class.java.newInstance()
                defaultBean.state = -17
                defaultBean.msg = AppBaseApplication.application.getString(R.string.hub_prompt_no_network)
                defaultBean
            }
            // On success the reply is tagged with the nid. Each coupon in its list, and the bean
            // itself, gets applylist, applyall and couponname from the stored promotion for that
            // nid. With no stored promotion the list entries get nulls, while the bean keeps the
            // server's values.
            if (requestBean.isSuccess) {
                WelderexLogApi.dLog("[EVENT] genCoupon() success")
                requestBean.nid = nid
                // 领券活动的规则
                val mBean = PromotionStore.getPromotion(nid)
                requestBean.list?.forEach {
                    it.nid = nid
                    it.applylist = mBean?.condition?.applylist
                    it.applyall = mBean?.condition?.applyall
                    it.couponname = mBean?.condition?.couponname
                }
                mBean?.apply {
                    requestBean.applylist = condition?.applylist
                    requestBean.applyall = condition?.applyall
                    requestBean.couponname = condition?.couponname
                }
                // The enriched bean is serialized and stored under 1203, replacing any earlier
                // coupon result.
                val body = WelderexAppJsonApi.toJson(WelderexAppJsonApi.moshi.adapter(GenCouponBean::class.java), requestBean, "")
                PreferenceDelegate.putPreference("1203", body)
            }
            return requestBean
        }

        fun getCid(): String? = HttpRequestHelper.getCid()

        /**
         * Suspends until HttpRequestHelper.getResPriceBean finishes for pageType and dtypeIds, and
         * discards its return value.
         */
        suspend fun getPricePageResource(pageType: String, dtypeIds: List<String>?) {
            HttpRequestHelper.getResPriceBean(pageType, dtypeIds)
        }

        /**
         * A null or empty action returns null with no request. Otherwise personal_data.php on pay.
         * is asked with action and nid. An empty reply, or one that is not a JSON object, also
         * gives null. A parsed reply gives state, msg and client_data, with absent fields read as
         * 0, "" and null.
         */
        fun getPromotionPersonalData(action: String?, nid: String?): AppPersonalDataInfo? {
            var requestData: AppPersonalDataInfo? = null
            if (action.isNullOrEmpty()) {
                WelderexLogApi.nLog("getPromotionPersonalData() failed action=$action nid=$nid")
            } else {
                // requestString builds the account, cid and common fields, so only action and nid
                // are added here. A null nid removes its key.
                val responseData = HttpRequestHelper.requestString("pay.", "personal_data.php?") { json ->
                    json.put("action", action)
                    json.put("nid", nid)
                }
                if (!responseData.isNullOrEmpty()) {
                    try {
                        val jsonObj = JSONObject(responseData)
                        requestData = AppPersonalDataInfo()
                        requestData!!.state = jsonObj.optInt("state")
                        requestData!!.msg = jsonObj.optString("msg")
                        requestData!!.clientData = jsonObj.optJSONObject("client_data")
                    } catch (tx: Exception) {
                        WelderexLogApi.exception(HttpRequestHelper.TAG, tx)
                    }
                }
            }
            return requestData
        }

        /**
         * Sends url with no body through requestNetData after the consent check only. It adds no
         * account fields, no cid and no rate-limit check.
         */
        @Deprecated("ClearText Request Not Recommended!", ReplaceWith("nothing"))
        fun request(url: String, isEncrypt: Boolean, isPost: Boolean): String? {
            return if (!WelderexAppEnvApi.isAgreeWelderexProtocol()) {
                WelderexLogApi.wLog("[protocol] user has not agreed to the examplesoft privacy policy. url=$url")
                null
            } else {
                WelderexRequestClient.requestNetData(url, isEncrypt, isPost, null)
            }
        }

        /**
         * Raw byte request with no consent or rate-limit check here. cdata is passed through as
         * is.
         */
        fun requestNetDataV5(url: String?, cdata: ByteArray?): WelderexResponseInfo? {
            return WelderexRequestClient.requestNetDataV5(url, cdata)
        }

        /**
         * Returns the raw reply text. HttpRequestHelper.requestString assembles the body, and
         * dataCollector adds its own fields.
         */
        fun stringRequest(domain: String, api: String, dataCollector: ((JSONObject) -> Unit)?): String? {
            return HttpRequestHelper.requestString(domain, api, dataCollector)
        }

        fun streamTranslationRequest(
            sentence: String,
            onMessage: ((isLast: Boolean, loadContent: String?) -> Unit),
            onError: ((Throwable?) -> Unit)
        ) {
            // Uses mode 1 of the helper's stream. streamGrammarAnalysisRequest and
            // grammarPointRequest pass 2 and 3 with the same callbacks, and each differs only in
            // that number and the text passed.
            HttpRequestHelper.streamRequest(1, sentence, onMessage, onError)
        }

        fun streamGrammarAnalysisRequest(
            sentence: String,
            onMessage: ((isLast: Boolean, loadContent: String?) -> Unit),
            onError: ((Throwable?) -> Unit)
        ) {
            HttpRequestHelper.streamRequest(2, sentence, onMessage, onError)
        }

        /**
         * Builds the same body as jsonBeanRequest, then HttpRequestHelper.requestDataUpload sends
         * it with fileBuffer and parses the reply as T. This method runs no rate-limit or consent
         * check itself. The -1 and -17 rules match jsonBeanRequest, including the need for T to be
         * an AppBaseRequestBean with a no-argument constructor.
         */
        inline fun <reified T> jsonBeanDataUploadRequest(
            domain: String,
            api: String,
            fileBuffer: ByteArray,
            noinline dataCollector: ((JSONObject) -> Unit)?
        ): T? {
            val url = ApiUrlFactory.buildUrl(domain, api, WelderexAppEnvApi.ts)
            try {
                WelderexLogApi.debug(
                    HttpRequestHelper.TAG,
                    "jsonBeanDataUploadRequest() T::class.java=${T::class.java} must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
                )
                val loginUserInfo = WelderexAppAccountApi.getLoginUserInfo()
                val cdataJson = JSONObject()
                if (loginUserInfo != null && !loginUserInfo.uid.isNullOrEmpty() && loginUserInfo.uid != "0") {
                    cdataJson.put("uid", loginUserInfo.uid)
                    cdataJson.put("auth", loginUserInfo.auth)
                    cdataJson.put("mob", loginUserInfo.mobile)
                }
                val cid = HttpRequestHelper.getCid()
                if (!cid.isNullOrEmpty()) {
                    cdataJson.put("cid", cid)
                    ServerConfig.appendCommonParams(cdataJson)
                    dataCollector?.invoke(cdataJson)
                    val result: T? = HttpRequestHelper.requestDataUpload(url, cdataJson.toString(), fileBuffer, T::class.java)
                    val resultBean = result as? AppBaseRequestBean
                    if (resultBean != null) {
                        if (resultBean.state != -1) {
                            return result
                        }
                        // state -1: the local time is off, calibrate it with the server time
                        WelderexAppEnvApi.setServertime(resultBean.servertime?.toLongOrNull() ?: 0L)
                        WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                    }
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(HttpRequestHelper.TAG, e)
            }
            val failedBean = T::class.java.newInstance() as AppBaseRequestBean
            failedBean.state = -17
            failedBean.msg = AppBaseApplication.application.getString(R.string.hub_prompt_no_network)
            return failedBean as T
        }

        /**
         * The send-and-parse core, with no body building and no fallback. It returns null for an
         * empty url, a failed rate-limit check, no consent, and an empty or unparsable reply. A
         * state -1 reply is returned as is, without a clock reset.
         */
        inline fun <reified T> requestServerData(cdata: String, url: String?): T? {
            if (!url.isNullOrEmpty()) {
                if (!HttpRequestHelper.onApiCallLimitedCheck(url)) {
                    WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$url")
                } else if (WelderexAppEnvApi.isAgreeWelderexProtocol()) {
                    val result: T? = if (T::class.java == ByteArray::class.java) {
                        WelderexRequestClient.requestNetBuffer(url, cdata, true, true) as? T
                    } else {
                        val sdata = WelderexRequestClient.requestNetData(url, cdata, true, true)
                        if (sdata.isNullOrEmpty()) {
                            null
                        } else if (T::class.java == String::class.java) {
                            sdata as? T
                        } else {
                            try {
                                val adapter = WelderexAppJsonApi.moshi.adapter(T::class.java)
                                try {
                                    adapter.fromJson(sdata)
                                } catch (e: Exception) {
                                    WelderexLogApi.exception(WelderexAppJsonApi.TAG, e)
                                    null
                                }
                            } catch (e: Exception) {
                                WelderexLogApi.eLog(
                                    HttpRequestHelper.TAG + "->requestServerData() url=" + url + " sdata=" + sdata
                                )
                                WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                                null
                            }
                        }
                    }
                    if (result != null) {
                        HttpRequestHelper.recordApiCall(url)
                    }
                    return result
                } else {
                    WelderexLogApi.wLog("[protocol] user has not agreed to the examplesoft privacy policy. url=$url")
                }
            }
            return null
        }

        fun order(
            grant: String,
            ctype: String,
            quantity: String?,
            unlimited: Boolean?,
            coupons: JSONArray?,
            upcoupon: Boolean,
            appcoupon: String?,
            upcouponCert: String?
        ): OrderRequestBean {
            // toGrantList turns the grant string into the list that HttpRequestHelper.buildOrder
            // takes. Every other argument, nulls included, is passed through.
            val grants = grant.toGrantList()
            return HttpRequestHelper.buildOrder(
                grants,
                ctype,
                quantity,
                unlimited,
                coupons,
                upcoupon,
                appcoupon,
                upcouponCert
            )
        }

        /**
         * Posts GoodsQueryBody to mallorder.php on mall. and reads the reply by hand. States 1 and
         * 4 count as success and keep the whole reply in orderData. Any other state returns state,
         * msg and order_id without it. An empty reply, a non-object reply, or one without a usable
         * state gives -17.
         */
        fun orderForGoods(goodsId: String, quantity: Int, addressId: String, ctype: String): OrderRequestBean {
            // query
            val result = HttpRequestHelper.requestString(
                "mall.",
                "mallorder.php?",
                GoodsQueryBody(ctype, goodsId, quantity, addressId)
            )
            var resultBean: OrderRequestBean
            if (!result.isNullOrEmpty()) {
                var data: JSONObject? = null
                try {
                    data = JSONObject(result)
                } catch (e: Exception) {
                    WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                }
                // isNull is true both when state is absent and when it is JSON null. For example,
                // {"msg":"x"} falls through to the no-network bean.
                if (data != null && !data.isNull("state")) {
                    val state = data.optInt("state")
                    val msg = data.optString("msg")
                    val orderId = data.optString("order_id")
                    if (state == 1 || state == 4) {
                        // success
                        resultBean = OrderRequestBean()
                        resultBean.orderData = data
                        resultBean.state = state
                        resultBean.msg = msg
                        resultBean.orderId = orderId
                    } else {
                        // failed
                        resultBean = OrderRequestBean()
                        resultBean.state = state
                        resultBean.msg = msg
                        resultBean.orderId = orderId
                    }
                    return resultBean
                }
            }
            resultBean = OrderRequestBean()
            resultBean.state = -17
            resultBean.msg = AppBaseApplication.application
                .getString(R.string.hub_prompt_no_network)
            return resultBean
        }

        /**
         * Passes token, uid and auth to HttpRequestHelper.reLogin. renew below calls the same
         * helper with all three null.
         */
        fun reLoginWithReNew(token: String, uid: String, auth: String): ReNewBean {
            return HttpRequestHelper.reLogin(token, uid, auth)
        }



        /**
         * Needs grant or grants. When both are null or empty it logs and returns null with no
         * request. Otherwise ReceiptNotifyRequest fills the body, and jsonBeanRequest posts it to
         * the receipt notify endpoint on pay. with that method's -1 and -17 rules.
         */
        fun receiptDataNotify(grant: String?, grants: List<String>?, orderId: String?, receiptData: String): PayReceiptNotifyBean? {
            val error = (grant.isNullOrEmpty() && grants.isNullOrEmpty())
            if (error) {
                WelderexLogApi.eLog(HttpRequestHelper.TAG + "->receiptDataNotify() failed grant=" + grant + " grants=" + grants)
                return null
            }
            val paramIterator: (JSONObject) -> Unit = ReceiptNotifyRequest(receiptData, orderId, grant, grants)
            return jsonBeanRequest<PayReceiptNotifyBean>("pay.", "receipt_huawei_notify.php?", paramIterator)
        }

        /**
         * Fetches price_details.php on pay. and passes any JSON object reply to
         * DomainKeys.DomainKeyHelper.updatePriceInfo. Replies of two characters or fewer, or that
         * are not objects, change nothing. Every exception is logged.
         */
        fun priceDetails() {
            try {
                val tmpTime = System.currentTimeMillis()
                val result = HttpRequestHelper.requestString("pay.", "price_details.php?", PriceDetailsQuery)
                if (result != null && result.length > 2) {
                    if (runCatching { JSONObject(result) }.isSuccess) {
                        val data = JSONObject(result)
                        DomainKeys.DomainKeyHelper.updatePriceInfo(data)
                    }
                }
                WelderexLogApi.dLog("priceDetails() update data time=${System.currentTimeMillis() - tmpTime}")
            } catch (e: Throwable) {
                WelderexLogApi.exception(HttpRequestHelper.TAG, e)
            }
        }

        /**
         * download method.
         */
        fun startDownload(url: String?, fileName: String?, onlyWifi: Boolean = false, notificationVisiable: Boolean = false,notificationTitle: String? = null,notificationDescription: String? = null): Boolean {
            // Queues url with the platform DownloadManager unless a task for it already exists.
            // StartDownloadCallback walks the rows of the manager's query and can set
            // downloadTaskId, so a value still below 0 means a new request is needed. The return
            // is true for any non-empty url, whether or not a task was queued here.
            val downloadTaskId = LongHolder()
            downloadTaskId.value = -1
            var result = false
            if (url.isNullOrEmpty()) {
                WelderexLogApi.nLog(DownloadUtils.logTag + "->startDownload() failed url=$url is null!")
                result = false
            } else {
                // onlyWifi only warns. Without Wi-Fi a toast is shown, but the request below still
                // allows both mobile and Wi-Fi networks.
                if (onlyWifi) {
                    if (!isWifiAvailable(AppBaseApplication.application)) {
                        WelderexAppUiApi.showToast(R.string.hub_prompt_download_in_mobile_network)
                    }
                }
                val downloadManager = DownloadUtils.getDownloadManager()
                // A null DownloadManager gives a null cursor here, and later a null enqueue
                // result, which leaves the id at -1.
                val cursor = downloadManager?.query(DownloadManager.Query())
                CursorHelper.forEachRow(cursor, StartDownloadCallback(url, downloadTaskId))
                if (downloadTaskId.value < 0) {
                    // DownloadManager.Request throws for a uri whose scheme is not http or https,
                    // and nothing in this method catches it.
                    val request = DownloadManager.Request(Uri.parse(url))
                    //设置下载时网络类型
                    request.setAllowedNetworkTypes(
                        DownloadManager.Request.NETWORK_MOBILE
                                or DownloadManager.Request.NETWORK_WIFI
                    )
                    //设置是否允许漫游
                    request.setAllowedOverRoaming(true)
                    //设置文件名
                    val fileNameFinal =
                        if (fileName != null) fileName else HashHelper.Md5Hasher.hashString(url)// 需要下载的文件
                    //存储地址
                    request.setDestinationInExternalFilesDir(
                        AppBaseApplication.application,
                        Environment.DIRECTORY_DOWNLOADS, fileNameFinal.toString()
                    )
                    //设置文件类型
                    val mimeString = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url))
                    // The MIME type comes from the url's extension, so a url ending in .mp3 gives
                    // audio/mpeg. With no known extension, setMimeType receives null.
                    request.setMimeType(mimeString)
                    // This keeps the file out of the system downloads list. The notification
                    // setting below decides whether progress is shown.
                    request.setVisibleInDownloadsUi(false)
                    // Title and description are set only when the notification is visible, and are
                    // left unset in the hidden case.
                    if(!notificationVisiable){
                        //在通知栏中，隐藏通知
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                    }else{
                        request.setTitle(notificationTitle)
                        request.setDescription(notificationDescription)

                        //在通知栏中，下载时显示通知。
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                    }

                    //将下载请求加入下载队列
                    downloadTaskId.value = DownloadUtils.getDownloadManager()?.enqueue(request) ?: -1
                    WelderexLogApi.nLog(DownloadUtils.logTag + "->insertDownloadTask() downloadId=" + downloadTaskId.value)
                }
                // try download
                result = true
            }
            return result
        }

        /**
         * Replaces the running download progress timer with a new one that starts after
         * [countDownInterval] ms and then runs every [millisInFuture] ms.
         */
        fun registerDownloadProgressUpdate(millisInFuture: Long, countDownInterval: Long, url: String?, downloadProgressCallback: ((nId: String?, progress: Int) -> Unit), installAction: ((filePath: String?) -> Boolean?)) {
            // The old timer is purged and cancelled first, so only the newest timer stored by this
            // method keeps running. If scheduling throws, for example for a period of 0 or less,
            // the exception is logged, the old timer is already cancelled, and DownloadUtils.timer
            // still holds it.
            try {
                // 下载进度
                val timerOld = DownloadUtils.timer
                timerOld?.purge()
                timerOld?.cancel()
                val timer = TimerFactory.create("download_progress_timer")
                timer.scheduleAtFixedRate(
                    DownloadProgressTask(
                        url,
                        downloadProgressCallback,
                        installAction
                    ), countDownInterval, millisInFuture
                )
                // Stored in DownloadUtils.timer so that the next register call or
                // unregisterDownloadProgressUpdate can stop it.
                DownloadUtils.timer = timer
            } catch (e: Exception) {
                WelderexLogApi.exception(DownloadUtils.logTag, e)
            }
        }

        /**
         * An empty uri returns the holder's initial value without querying. Otherwise
         * InDownloadQueueCallback sees the DownloadManager rows and may set the flag. A null
         * manager gives a null cursor and leaves the flag as created.
         */
        fun isInDownloadQueue(specifyUri: String?): Boolean {
            val isDownloading = FlagHolder()
            if (specifyUri.isNullOrEmpty()) {
                return isDownloading.value
            }
            val downloadManager = DownloadUtils.getDownloadManager()
            val cursor = downloadManager?.query(DownloadManager.Query())
            CursorHelper.forEachRow(cursor, InDownloadQueueCallback(specifyUri, isDownloading))
            WelderexLogApi.debug(DownloadUtils.logTag, "isInDownloadQueue() specifyUri=$specifyUri isDownloading=${isDownloading.value}")
            return isDownloading.value
        }



        fun isNetworkAvailable(context: Context?): Boolean {
            return WelderexRequestClient.isNetworkAvailable(context)
        }

        fun isWifiAvailable(context: Context?): Boolean {
            return WelderexRequestClient.isWifiAvailable(context)
        }

        /**
         * Asks HttpRequestHelper.reLogin with null token, uid and auth, while reLoginWithReNew
         * passes real values to it.
         */
        fun renew(): ReNewBean {
            return HttpRequestHelper.reLogin(null, null, null)
        }

        /**
         * Translates prompt in two rounds. translateGeneral.php on cms. returns a url whose JSON
         * holds Data.Translated. If that text is non-empty, nlp.php returns a url whose reply
         * splits it into words. The result's state and msg come only from the first round, so a
         * success state can still carry a null translation or split list when a later fetch
         * failed.
         */
        fun translateInfo(prompt: String?): AppTranslationInfo {
            val p1info = requestJsonBean<AppTranslationDescInfo>(
                ApiUrlFactory.buildUrl("cms.", "translateGeneral.php?", WelderexAppEnvApi.ts)
            ) { cdata ->
                cdata.put("text", prompt)
            }
            var googleTransValue: String? = null

            // 下载翻译结果
            if (p1info.isSuccess && !p1info.url.isNullOrEmpty()) {
                try {
                    val newUrl = p1info.url!!
                    // The result url is fetched with an empty body, no encryption and isPost
                    // false. A null reply or a missing Data object leaves googleTransValue null,
                    // which skips the second round.
                    val json = WelderexRequestClient.requestNetData(newUrl, "", false, false, null)
                    if (json != null) {
                        val root = JSONObject(json)
                        val code = root.optString("Code")
                        WelderexLogApi.nLog("translateInfo() trans url=" + p1info.url + " code=" + code)
                        googleTransValue = root.optJSONObject("Data")?.optString("Translated")
                    }
                }
                catch (e: Exception) {
                    WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                }
            }

            var inputSplitArray: ArrayList<AppTranslationInfo.SplitInfo>? = null
            if (!googleTransValue.isNullOrEmpty()) {
                // 对翻译结果分词
                val p2info = requestJsonBean<AppTranslationDescInfo>(
                    ApiUrlFactory.buildUrl("cms.", "nlp.php?", WelderexAppEnvApi.ts)
                ) { cdata ->
                    cdata.put("text", googleTransValue)
                    // lang comes from the first reply and also becomes the source field of the
                    // returned data.
                    cdata.put("lang", p1info.lang)
                    cdata.put("prompt", prompt)
                }

                if (p2info.isSuccess && !p2info.url.isNullOrEmpty()) {
                    try {
                        WelderexLogApi.nLog("translateInfo() nlp url=" + p2info.url)
                        val newUrl = p2info.url!!
                        val json2 = WelderexRequestClient.requestNetData(newUrl, "", false, false, null)
                        // An empty second reply gives a null root and a null response. The split
                        // list is then assigned but empty, not null.
                        val root2 = if (json2.isNullOrEmpty()) null else JSONObject(json2)
                        val response = root2?.optJSONObject("Response")
                        // 解析途中出错时保留已解析的分词
                        val splitList = ArrayList<AppTranslationInfo.SplitInfo>()
                        inputSplitArray = splitList

                        // partMap remembers each basic word with its mapped tag. A repeated word
                        // keeps the tag of its last occurrence, while splitList keeps every
                        // occurrence.
                        val partMap = HashMap<String, String?>()
                        val basicPartArray = response?.optJSONArray("BasicParticiples")
                        if (basicPartArray != null) {
                            for (index in 0 until basicPartArray.length()) {
                                val basicPart = basicPartArray.optJSONObject(index)
                                // An entry that is not an object yields a null word, and one with
                                // an empty Word is skipped, so neither reaches the list or the
                                // map.
                                val part = PosTagHelper.getInstance().getPosString(basicPart?.optString("Pos"))
                                val word = basicPart?.optString("Word")
                                if (!word.isNullOrEmpty()) {
                                    val splitInfo = AppTranslationInfo.SplitInfo()
                                    partMap[word] = part
                                    splitInfo.pos = part
                                    splitInfo.word = word
                                    splitInfo.isPhrases = false
                                    splitList.add(splitInfo)
                                }
                            }
                        }

                        val compoundPartArray = response?.optJSONArray("CompoundParticiples")
                        if (compoundPartArray != null) {
                            for (index in 0 until compoundPartArray.length()) {
                                // continue skips entries that are not objects. With a basic "ice"
                                // mapped to tag n, a compound "ice" with tag n is dropped, while
                                // "ice cream" with tag n is kept with isPhrases true.
                                val jobj = compoundPartArray.optJSONObject(index) ?: continue
                                val word = jobj.optString("Word")
                                val mPart = PosTagHelper.getInstance().getPosString(jobj.optString("Pos"))
                                // A compound entry is dropped only when its word already appeared
                                // as a basic word with the same tag.
                                if (!word.isNullOrEmpty() && !(partMap.containsKey(word) && partMap[word] == mPart)) {
                                    val splitInfo = AppTranslationInfo.SplitInfo()
                                    splitInfo.pos = mPart
                                    splitInfo.word = word
                                    splitInfo.isPhrases = true
                                    splitList.add(splitInfo)
                                }
                            }
                        }
                    }
                    catch (e: Exception) {
                        WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                    }
                }
            }

            return AppTranslationInfo().apply {
                this.state = p1info.state
                this.msg = p1info.msg
                this.data = AppTranslationInfo.TranslationData().apply {
                    targetText = googleTransValue
                    source = p1info.lang
                    splitlist = inputSplitArray
                }
            }
        }

        // 请求服务器并解析为 T; 失败时返回 state = -17 的空对象
        private inline fun <reified T : Any> requestJsonBean(url: String?, fillCdata: (JSONObject) -> Unit): T {
            // Same steps as jsonBeanRequest. The difference is the fallback: it gets no msg of its
            // own, and showRequestFailedPrompt receives the no-network string id with it.
            try {
                WelderexLogApi.debug(
                    HttpRequestHelper.TAG,
                    "jsonBeanRequest() T::class.java=" + T::class.java +
                        " must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
                )
                val loginUserInfo = WelderexAppAccountApi.getLoginUserInfo()
                val cdataJson = JSONObject()
                if (loginUserInfo != null && !loginUserInfo.uid.isNullOrEmpty() && loginUserInfo.uid != "0") {
                    cdataJson.put("uid", loginUserInfo.uid)
                    cdataJson.put("auth", loginUserInfo.auth)
                    cdataJson.put("mob", loginUserInfo.mobile)
                }
                val cid = HttpRequestHelper.getCid()
                if (!cid.isNullOrEmpty()) {
                    cdataJson.put("cid", cid)
                    ServerConfig.appendCommonParams(cdataJson)
                    fillCdata(cdataJson)
                    val cdata = cdataJson.toString()
                    val result: T? = if (url.isNullOrEmpty()) {
                        null
                    } else if (!HttpRequestHelper.onApiCallLimitedCheck(url)) {
                        WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$url")
                        null
                    } else if (!WelderexAppEnvApi.isAgreeWelderexProtocol()) {
                        WelderexLogApi.wLog("[protocol] user has not agreed to the welderex privacy policy. url=$url")
                        null
                    } else {
                        val response: T? = if (T::class.java == ByteArray::class.java) {
                            WelderexRequestClient.requestNetBuffer(url, cdata, true, true) as? T
                        } else {
                            val sdata = WelderexRequestClient.requestNetData(url, cdata, true, true)
                            if (sdata.isNullOrEmpty()) {
                                null
                            } else if (T::class.java == String::class.java) {
                                sdata as? T
                            } else {
                                try {
                                    val adapter = WelderexAppJsonApi.moshi.adapter(T::class.java)
                                    try {
                                        adapter.fromJson(sdata)
                                    } catch (e: Exception) {
                                        WelderexLogApi.exception(WelderexAppJsonApi.TAG, e)
                                        null
                                    }
                                } catch (e: Exception) {
                                    WelderexLogApi.eLog(
                                        HttpRequestHelper.TAG + "->requestServerData() url=" + url +
                                            " cdata=" + cdata + " sdata=" + sdata
                                    )
                                    WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                                    null
                                }
                            }
                        }
                        if (response != null) {
                            HttpRequestHelper.recordApiCall(url)
                        }
                        response
                    }
                    if (result is AppBaseRequestBean) {
                        if (result.state != -1) {
                            return result
                        }
                        // 本地时间异常, 用服务器时间校准
                        WelderexAppEnvApi.setServertime(result.servertime?.toLongOrNull() ?: 0L)
                        WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                    }
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(HttpRequestHelper.TAG, e)
            }
            val bean = T::class.java.newInstance() as AppBaseRequestBean
            bean.state = -17
            AppBaseApplication.showRequestFailedPrompt(R.string.hub_prompt_no_network, bean)
            return bean as T
        }

        /**
         * Returns spoken audio for prompt, cached in the app cache directory under the MD5 string
         * of the prompt. A cached file returns state 1 with no request. Otherwise
         * getazureAudiotoken.php on cms. supplies audioconfig, whose url, headers and data are
         * used to fetch the audio. The audio is saved to the cache path, so the next call for the
         * same prompt finds it.
         */
        fun ttsInfo(prompt: String): AppTtsInfo {
            val md5String = WelderexAppStringApi.getMD5String(prompt)!!
            var ttsPath = File(AppBaseApplication.application.cacheDir, md5String).absolutePath
            val ttsInfo: AppTtsInfo
            // The check is by file name only, so a file already at that path is used as is,
            // whatever its content.
            if (WelderexAppFileApi.isFileExist(ttsPath)) {
                ttsInfo = AppTtsInfo()
                ttsInfo.state = 1
                ttsInfo.audioTtsPath = ttsPath
            } else {
                // 1. jsonbeanrequest
                val cdataBuilder = CdataBuilder(prompt)
                val envApi = WelderexAppEnvApi.Companion
                val serverUrl = ApiUrlFactory.buildUrl("cms.", "getazureAudiotoken.php?", envApi.ts)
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
                            if (!loginUserInfo.uid.isNullOrEmpty() && loginUserInfo.uid != "0") {
                                cdataJson.put("uid", loginUserInfo.uid)
                                cdataJson.put("auth", loginUserInfo.auth)
                                cdataJson.put("mob", loginUserInfo.mobile)
                            }
                        }
                        val cid = HttpRequestHelper.getCid()
                        if (!cid.isNullOrEmpty()) {
                            cdataJson.put("cid", cid)
                            ServerConfig.appendCommonParams(cdataJson)
                            cdataBuilder.invoke(cdataJson)
                            val cdata = cdataJson.toString()
                            val result: AppTtsInfo? = if (!serverUrl.isNullOrEmpty()) {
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
                                    if (parsed != null) {
                                        HttpRequestHelper.recordApiCall(serverUrl)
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
                // A null response covers every failure and a state -1 reply. The fallback is built
                // reflectively with state -17 and passed to showRequestFailedPrompt.
                ttsInfo = response ?: run {
                    val failedBean = AppTtsInfo::class.java.newInstance() as AppBaseRequestBean
                    failedBean.state = -17
                    AppBaseApplication.showRequestFailedPrompt(R.string.hub_prompt_no_network, failedBean)
                    failedBean as AppTtsInfo
                }
                // 2. download audio
                if (ttsInfo.isSuccess) {
                    // Header entries with a null value are sent as "". The data string, or "" when
                    // absent, is posted unencrypted to the audio url.
                    if (!ttsInfo.audioconfig?.url.isNullOrEmpty()) {
                        val headers = Headers.Builder().apply {
                            ttsInfo.audioconfig!!.header?.forEach {
                                add(it.key, it.value ?: "")
                            }
                        }.build()
                        val ttsData = WelderexRequestClient.requestNetBuffer(ttsInfo.audioconfig!!.url!!, ttsInfo.audioconfig!!.data ?: "", false, true, headers)
                        // When the download returns null, ttsPath keeps the cache path, and
                        // audioTtsPath below is set to it anyway, so no file may exist there.
                        // After a save, the path is the one saveFile returns.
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
            // Same purge and cancel as registerDownloadProgressUpdate, then the field is cleared
            // so a later register finds no old timer to stop.
            DownloadUtils.timer?.purge()
            DownloadUtils.timer?.cancel()
            DownloadUtils.timer = null
        }

        /**
         * Checks update.php on datacenter. with ModuleTagSetter's fields and, on state 1, stores
         * the reply's app switches as preferences. A failed request only shows the no-network
         * prompt through the fallback bean, so nothing is stored and nothing is returned.
         */
        fun update() {
            val urlSigner = ServerConfig
            val appUrl: String = ApiUrlFactory.buildUrl("datacenter.", "update.php?", WelderexAppEnvApi.ts)
            var result: AppUpdateBean? = null
            try {
                WelderexLogApi.debug(
                    HttpRequestHelper.TAG,
                    "jsonBeanRequest() T::class.java=${AppUpdateBean::class.java} must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
                )
                val loginUserInfo: AppAccountInfo? = WelderexAppAccountApi.getLoginUserInfo()
                val parameters = JSONObject()
                if (loginUserInfo != null && !loginUserInfo.uid.isNullOrEmpty() && "0" != loginUserInfo.uid) {
                    parameters.put("uid", loginUserInfo.uid)
                    parameters.put("auth", loginUserInfo.auth)
                    parameters.put("mob", loginUserInfo.mobile)
                }
                val cid: String? = HttpRequestHelper.getCid()
                if (!cid.isNullOrEmpty()) {
                    parameters.put("cid", cid)
                    urlSigner.appendCommonParams(parameters)
                    ModuleTagSetter.invoke(parameters)
                    val cdata = parameters.toString()
                    var response: AppUpdateBean? = null
                    if (!appUrl.isNullOrEmpty()) {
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
                                            WelderexLogApi.eLog("${HttpRequestHelper.TAG}->requestServerData() url=$appUrl sdata=$sdata")
                                            WelderexLogApi.exception(HttpRequestHelper.TAG, e)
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
                WelderexLogApi.exception(HttpRequestHelper.TAG, e)
            }
            // no usable response: fall back to a failed bean (state -17) and show the no-network prompt
            if (result == null) {
                val failed: AppUpdateBean = AppUpdateBean::class.java.newInstance()
                failed.state = -17
                AppBaseApplication.showRequestFailedPrompt(R.string.hub_prompt_no_network, failed)
                result = failed
            }

            // 审核账户支持标识
            if (result.state == 1) {
                // Values are staged in a ContentValues and written in one pass further down, so
                // the log-level keys set below are saved along with the rest.
                val values: ContentValues = ContentValues()
                // Defaults differ by key. A missing app block stores false for 0027, 00679 and
                // 0016, 0 for 0017, and later true for 006770 and 1106.
                values.put("0027", (result.app?.jycs ?: false))
                values.put("00679", (result.app?.huaweipay == true))
                values.put("0016", (result.app?.mailreg == true))
                values.put("0017", (result.app?.flash_disabled_ts ?: 0L))
                WelderexLogApi.nLog("checkAccountSupport flash_disabled_ts=${result.app?.flash_disabled_ts ?: 0L} servertime=${WelderexAppEnvApi.servertime}")

                // flash_disabled_ts is in seconds and servertime is in ms. With ts 100 and
                // servertime 250_000 ms, 100 < 250, so 0018 is set false, and a missing ts counts
                // as 0. When the time has not passed, 0018 is not written and any earlier value
                // stays.
                if (((result.app?.flash_disabled_ts ?: 0L)) < (WelderexAppEnvApi.servertime / 1000)) {
                    values.put("0018", false)
                }
                // log_mask is a comma list. Any non-null value, even "", splits into at least one
                // element, so all six level keys are reset to false first. "DEBUG,ERROR" then
                // turns on 00330 and 00334. Names must match exactly, so " ERROR" or "debug"
                // matches nothing. A null log_mask leaves the keys and the log levels untouched.
                val logGrade: List<String>? = result.app?.log_mask?.split(",")
                if (logGrade != null) {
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

                    // enableDebug gets the debug switch from 0050 (false when unset) and the six
                    // levels in DEBUG, INFO, NOTICE, USER, ERROR, FATAL order.
                    val debugEnabled: Boolean by PreferenceDelegate("0050", false)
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

                // Mall keys default to true for the switch and "" for the two texts when the reply
                // has no app block or no value.
                values.put("006770", (result.app?.mall ?: true))
                values.put("006771", (result.app?.mallkefu ?: ""))
                values.put("006772", (result.app?.mallclosecontent ?: ""))

                // corpId and wxUrl default to "" when absent.
                values.put("006780", (result.app?.corpId ?: ""))
                values.put("006781", (result.app?.wxUrl ?: ""))

                // Every staged key, including the log levels, is written through putPreference
                // with the value as staged.
                values.keySet().forEach { PreferenceDelegate.putPreference(it, values.get(it)) }

                // 1106 defaults to true when emulatorSupported is absent.
                PreferenceDelegate.putPreference("1106",
                    result.app?.emulatorSupported ?: true
                )
                // emulatorIdentifier is kept as Gson JSON under 1107. A null value or a Gson
                // failure stores an empty string.
                var supported: String?
                val emulatorIdentifier = result.app?.emulatorIdentifier
                if (emulatorIdentifier != null) {
                    try {
                        supported = Gson().toJson(emulatorIdentifier)
                    } catch (e: Exception) {
                        supported = ""
                    }
                } else {
                    supported = ""
                }
                PreferenceDelegate.putPreference("1107",
                    supported.orEmpty()
                )
            }
        }

        /**
         * 上传应用统计数据
         */
        fun uploadAppStatisticData(labelData: JSONArray): Boolean {
            // Posts labelData through StatisticDataAppender to applog.php on log. Returns true
            // only when the final bean's state is 1; the send steps and the -1 and -17 rules match
            // update.
            val statisticDataAppender = StatisticDataAppender(labelData)
            val appUrl: String = ApiUrlFactory.buildUrl("log.", "applog.php?", WelderexAppEnvApi.ts)
            val urlSigner = ServerConfig
            var result: AppBaseRequestBean? = null
            try {
                WelderexLogApi.debug(
                    HttpRequestHelper.TAG,
                    "jsonBeanRequest() T::class.java=${AppBaseRequestBean::class.java} must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
                )
                val loginUserInfo: AppAccountInfo? = WelderexAppAccountApi.getLoginUserInfo()
                val parameters = JSONObject()
                if (loginUserInfo != null && !loginUserInfo.uid.isNullOrEmpty() && "0" != loginUserInfo.uid) {
                    parameters.put("uid", loginUserInfo.uid)
                    parameters.put("auth", loginUserInfo.auth)
                    parameters.put("mob", loginUserInfo.mobile)
                }
                val cid: String? = HttpRequestHelper.getCid()
                if (!cid.isNullOrEmpty()) {
                    parameters.put("cid", cid)
                    urlSigner.appendCommonParams(parameters)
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
                                            WelderexLogApi.eLog("${HttpRequestHelper.TAG}->requestServerData() url=$appUrl sdata=$sdata")
                                            WelderexLogApi.exception(HttpRequestHelper.TAG, e)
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
                WelderexLogApi.exception(HttpRequestHelper.TAG, e)
            }
            // no usable response: fall back to a failed bean (state -17) and show the no-network prompt
            if (result == null) {
                val failed: AppBaseRequestBean = AppBaseRequestBean::class.java.newInstance()
                failed.state = -17
                AppBaseApplication.showRequestFailedPrompt(R.string.hub_prompt_no_network, failed)
                result = failed
            }
            return if (result.state == 1) {
                true
            } else false
        }

        // Helpers that build a signed JSON body, post it to a "uc." endpoint and turn the
        // reply into a bean. A missing or unusable reply becomes a bean with state -17.
        @Throws(IllegalAccessException::class, InstantiationException::class)
        fun uploadClientAttribution(trackId: String): Boolean {
            // An empty trackId returns false with no request. The while (true) below is a one-pass
            // block: every path reaches a break, so the request is tried once.
            val logTag = HttpRequestHelper.TAG
            var result = false

            if (trackId.isEmpty()) {
                //追踪id为空时返回false。
                WelderexLogApi.nLog("uploadClientAttribution() failed trackId=$trackId")
            } else {
                val trackIdJsonAppender = TrackIdJsonAppender(trackId)

                val urlSigner = ServerConfig
                // url
                val url = ApiUrlFactory.buildUrl("uc.", "clientaddidfa.php?", WelderexAppEnvApi.ts)
                var result1: AppBaseRequestBean? = null
                while (true) {
                    try {
                        WelderexLogApi.debug(
                            logTag,
                            "jsonBeanRequest() T::class.java=" + AppBaseRequestBean::class.java.toString() + " must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
                        )

                        // data
                        val accountInfo = WelderexAppAccountApi.getLoginUserInfo()
                        val oJson = JSONObject()
                        if (accountInfo != null && !accountInfo.uid.isNullOrEmpty() && accountInfo.uid != "0") {
                            oJson.put("uid", accountInfo.uid)
                            oJson.put("auth", accountInfo.auth)
                            oJson.put("mob", accountInfo.mobile)
                        }

                        val cid = HttpRequestHelper.getCid()
                        if (!cid.isNullOrEmpty()) {
                            oJson.put("cid", cid)
                        } else {
                            // This break leaves the loop with result1 still null, and the code
                            // after the loop turns that into the -17 fallback.
                            break
                        }

                        ServerConfig.appendCommonParams(oJson)
                        trackIdJsonAppender.invoke(oJson)

                        val cdata = oJson.toString()
                        // data
                        var sdata: String? = null
                        var response: AppBaseRequestBean? = null
                        if (!url.isNullOrEmpty()) {
                            if (!HttpRequestHelper.onApiCallLimitedCheck(url)) {
                                WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$url")
                            } else if (WelderexAppEnvApi.isAgreeWelderexProtocol()) {
                                if (AppBaseRequestBean::class.java == ByteArray::class.java) {
                                    val buffer = WelderexRequestClient.requestNetBuffer(url, cdata, true, true)
                                    response = buffer as? AppBaseRequestBean
                                } else {
                                    sdata = WelderexRequestClient.requestNetData(url, cdata, true, true)
                                    if (!sdata.isNullOrEmpty()) {
                                        if (AppBaseRequestBean::class.java == String::class.java) {
                                            response = sdata as? AppBaseRequestBean
                                        } else {
                                            try {
                                                if (!sdata.isNullOrEmpty()) {
                                                    val adapter = WelderexAppJsonApi.moshi.adapter(AppBaseRequestBean::class.java)
                                                    try {
                                                        response = adapter.fromJson(sdata)
                                                    } catch (e: Exception) {
                                                        WelderexLogApi.exception(WelderexAppJsonApi.TAG, e)
                                                    }
                                                }
                                            } catch (e: Exception) {
                                                WelderexLogApi.eLog(logTag + "->requestServerData() url=" + url + " sdata=" + sdata)
                                                WelderexLogApi.exception(logTag, e)
                                            }
                                        }
                                    }
                                }
                                if (response != null) {
                                    HttpRequestHelper.recordApiCall(url)
                                }
                            } else {
                                WelderexLogApi.wLog("[protocol] user has not agreed to the exampleco privacy policy. url=$url")
                            }
                        }

                        if (response != null) {
                            if (response.state != -1) {
                                result1 = response
                                break
                            }
                            // 状态-1表示本地时间异常，用服务器时间校准。
                            WelderexAppEnvApi.setServertime(response.servertime?.toLongOrNull() ?: 0L)
                            WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                        }
                    } catch (e: Exception) {
                        WelderexLogApi.exception(logTag, e)
                    }

                    break
                }
                // The fallback comes from newInstance, whose exceptions the @Throws list names.
                // showRequestFailedPrompt receives it with the no-network string id.
                if (result1 == null) {
                    result1 = AppBaseRequestBean::class.java.newInstance()
                    result1!!.state = -17
                    AppBaseApplication.showRequestFailedPrompt(R.string.hub_prompt_no_network, result1!!)
                }
                result = result1!!.state == 1
            }

            return result
        }

        @Throws(IllegalAccessException::class, InstantiationException::class)
        fun uploadPushToken(token: String?, pushChannel: AppPushChannel): Boolean {
            // A null or empty token returns false with no request. Otherwise TokenPipeJsonAppender
            // adds the token and the channel's pipe, and the one-pass loop sends them once to
            // pushtoken.php on uc.
            val logTag = HttpRequestHelper.TAG;
            val pipe = pushChannel.pipe
            var result = false

            if (token.isNullOrEmpty()) {
                //如果token为空返回。
                WelderexLogApi.nLog("uploadPushToken() failed token=" + token + " pipe=" + pipe)
            } else {
                val tokenPipeJsonAppender = TokenPipeJsonAppender(token, pipe)

                val urlSigner = ServerConfig
                // url
                val url = ApiUrlFactory.buildUrl("uc.", "pushtoken.php?", WelderexAppEnvApi.ts)
                var result1: AppBaseRequestBean? = null
                while (true) {
                    try {
                        WelderexLogApi.debug(
                            logTag,
                            "jsonBeanRequest() T::class.java=" + AppBaseRequestBean::class.java.toString() + " must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
                        )

                        // data
                        val accountInfo = WelderexAppAccountApi.getLoginUserInfo()
                        val oJson = JSONObject()
                        if (accountInfo != null && !accountInfo.uid.isNullOrEmpty() && accountInfo.uid != "0") {
                            oJson.put("uid", accountInfo.uid)
                            oJson.put("auth", accountInfo.auth)
                            oJson.put("mob", accountInfo.mobile)
                        }

                        val cid = HttpRequestHelper.getCid()
                        if (!cid.isNullOrEmpty()) {
                            oJson.put("cid", cid)
                        } else {
                            // Without a cid the loop ends here, and the fallback after it makes
                            // the result false.
                            break
                        }

                        ServerConfig.appendCommonParams(oJson)
                        tokenPipeJsonAppender.invoke(oJson)

                        val cdata = oJson.toString()
                        // data
                        var sdata: String? = null
                        var response: AppBaseRequestBean? = null
                        if (!url.isNullOrEmpty()) {
                            if (!HttpRequestHelper.onApiCallLimitedCheck(url)) {
                                WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$url")
                            } else if (WelderexAppEnvApi.isAgreeWelderexProtocol()) {
                                if (AppBaseRequestBean::class.java == ByteArray::class.java) {
                                    val buffer = WelderexRequestClient.requestNetBuffer(url, cdata, true, true)
                                    response = buffer as? AppBaseRequestBean
                                } else {
                                    sdata = WelderexRequestClient.requestNetData(url, cdata, true, true)
                                    if (!sdata.isNullOrEmpty()) {
                                        if (AppBaseRequestBean::class.java == String::class.java) {
                                            response = sdata as? AppBaseRequestBean
                                        } else {
                                            try {
                                                if (!sdata.isNullOrEmpty()) {
                                                    val adapter = WelderexAppJsonApi.moshi.adapter(AppBaseRequestBean::class.java)
                                                    try {
                                                        response = adapter.fromJson(sdata)
                                                    } catch (e: Exception) {
                                                        WelderexLogApi.exception(WelderexAppJsonApi.TAG, e)
                                                    }
                                                }
                                            } catch (e: Exception) {
                                                WelderexLogApi.eLog(logTag + "->requestServerData() url=" + url + " sdata=" + sdata)
                                                WelderexLogApi.exception(logTag, e)
                                            }
                                        }
                                    }
                                }
                                if (response != null) {
                                    HttpRequestHelper.recordApiCall(url)
                                }
                            } else {
                                WelderexLogApi.wLog("[protocol] user has not agreed to the exampleco privacy policy. url=$url")
                            }
                        }

                        if (response != null) {
                            if (response.state != -1) {
                                result1 = response
                                break
                            }
                            // 状态-1表示本地时间异常，用服务器时间校准。
                            WelderexAppEnvApi.setServertime(response.servertime?.toLongOrNull() ?: 0L)
                            WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                        }
                    } catch (e: Exception) {
                        WelderexLogApi.exception(logTag, e)
                    }

                    break
                }
                if (result1 == null) {
                    result1 = AppBaseRequestBean::class.java.newInstance()
                    result1!!.state = -17
                    AppBaseApplication.showRequestFailedPrompt(R.string.hub_prompt_no_network, result1!!)
                }
                WelderexLogApi.nLog("uploadPushToken() token=" + token + " pipe=" + pipe + " result=" + (result1!!.state == 1))
                result = result1!!.state == 1
            }

            return result
        }

        @Throws(IllegalAccessException::class, InstantiationException::class)
        fun uploadFileRequest(
            isImage: Boolean,
            fileBuffer: ByteArray,
            dtype: String,
            style: Int
        ): UploadRequestBean {
            // Uploads an image or audio buffer to uploadimg.php or uploadaudio.php on uc. in one
            // framed body, and returns the parsed bean or a -17 fallback. Unlike the JSON requests
            // it runs no rate-limit check and records no call. Without consent the body is never
            // built.
            val logTag = HttpRequestHelper.TAG;
            var result: UploadRequestBean? = null

            val urlSuffix = if (isImage) "uploadimg.php?" else "uploadaudio.php?"
            val uploadParams = UploadParams(isImage, fileBuffer, dtype, style)

            val urlSigner = ServerConfig
            // url
            val url = ApiUrlFactory.buildUrl("uc.", urlSuffix, WelderexAppEnvApi.ts)

            while (true) {
                try {
                    WelderexLogApi.debug(
                        logTag,
                        "jsonBeanDataUploadRequest() T::class.java=" + UploadRequestBean::class.java.toString() + " must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
                    )

                    // data
                    val accountInfo = WelderexAppAccountApi.getLoginUserInfo()
                    val oJson = JSONObject()
                    if (accountInfo != null && !accountInfo.uid.isNullOrEmpty() && accountInfo.uid != "0") {
                        oJson.put("uid", accountInfo.uid)
                        oJson.put("auth", accountInfo.auth)
                        oJson.put("mob", accountInfo.mobile)
                    }

                    val cid = HttpRequestHelper.getCid()
                    if (!cid.isNullOrEmpty()) {
                        oJson.put("cid", cid)
                    } else {
                        // Without a cid the loop ends here, result stays null and the -17 fallback
                        // is returned.
                        break
                    }

                    ServerConfig.appendCommonParams(oJson)
                    uploadParams.invoke(oJson)

                    // data
                    var sdata: String? = null
                    var response: UploadRequestBean? = null
                    // The consent check comes before the body is assembled, so without consent
                    // neither cdata nor the framed buffer is created.
                    if (!WelderexAppEnvApi.isAgreeWelderexProtocol()) {
                        WelderexLogApi.wLog("[protocol] user has not agreed to the exampleco privacy policy. url=" + url)
                    } else if (url != null) {
                        val cdata = oJson.toString()
                        WelderexLogApi.info(logTag, "content length：[${cdata.length}]")
                        // 读取cdata的长度，并统一为长度为3的数组
                        val cdataBytes = cdata.toByteArray(Charsets.UTF_8)
                        // The three bytes hold the UTF-8 length of cdata, most significant first,
                        // so 300 bytes becomes 0x00 0x01 0x2C. The infix shr and and have equal
                        // precedence and run left to right, so the shift happens before the mask.
                        // Only the low 24 bits fit, so lengths up to 16,777,215 are encoded
                        // exactly.
                        val data = ByteArray(3)
                        for (i in 0..2) {
                            data[i] = (cdataBytes.size shr 8 * (2 - i) and 0xFF).toChar()
                                .toByte()
                        }
                        // 将3位cdata的长度添加到插入数组头部

                        var addBuf = ArrayUtils.addAll(
                            data,
                            *cdataBytes
                        ) // cdata转为uft-8的字节数组
                        // The final layout is the length header, then the cdata bytes, then the
                        // raw file bytes. The file has no length prefix of its own; its size is
                        // whatever follows the header and cdata.
                        addBuf = ArrayUtils.addAll(
                            addBuf,
                            *fileBuffer
                        ) // fileBuffer拼接到addBuf上
                        // Posted through the byte-array overload of requestNetData with encryption
                        // on. The reply is parsed as UploadRequestBean only when it is non-empty.
                        sdata = WelderexRequestClient.requestNetData(url, addBuf, true)

                        if (!sdata.isNullOrEmpty()) {
                            val adapter = WelderexAppJsonApi.moshi.adapter(UploadRequestBean::class.java)
                            try {
                                response = adapter.fromJson(sdata)
                            } catch (e: Exception) {
                                WelderexLogApi.exception(WelderexAppJsonApi.TAG, e)
                            }
                        }
                    }

                    // A -1 reply resets the clock, and the loop's final break leaves result null
                    // for the fallback.
                    if (response != null) {
                        if (response.state != -1) {
                            result = response
                            break
                        }
                        // 状态-1表示本地时间异常，用服务器时间校准。
                        WelderexAppEnvApi.setServertime(response.servertime?.toLongOrNull() ?: 0L)
                        WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                    }
                } catch (e: Exception) {
                    WelderexLogApi.exception(logTag, e)
                }

                break
            }
            if (result == null) {
                result = UploadRequestBean::class.java.newInstance()
                result!!.state = -17
                AppBaseApplication.showRequestFailedPrompt(R.string.hub_prompt_no_network, result!!)
            }

            return result!!
        }

        /**
         * Passes the log text to HttpRequestHelper.uploadLog and returns its result. It is
         * internal, so only this module can call it.
         */
        internal fun uploadLogData(logData: String?) : Boolean {
            return HttpRequestHelper.uploadLog(logData)
        }

        // Request helpers that delegate to the shared HTTP request helper and log failures under its tag.
        inline fun <reified T> jsonBeanDataUploadRequest(url: String, fileBuffer: ByteArray?, noinline dataCollector: ((JSONObject) -> Unit)? = null): T {
            // This overload takes a full url and leaves body building, sending and parsing to
            // HttpRequestHelper. The catch here only logs the exception under the helper's tag.
            return try {
                WelderexLogApi.d(HttpRequestHelper.TAG, "jsonBeanDataUploadRequest ${T::class.java.simpleName}: $url")
                HttpRequestHelper.jsonBeanDataUploadRequest(url, fileBuffer, T::class.java, dataCollector)
            } catch (e: Exception) {
                WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                null as T
            }
        }

        /**
         * Two string arguments select the domain-and-api jsonBeanRequest above. One url string
         * with an optional collector selects this one, which hands everything to
         * HttpRequestHelper.jsonBeanRequest.
         */
        inline fun <reified T> jsonBeanRequest(url: String, noinline dataCollector: ((JSONObject) -> Unit)? = null): T {
            return try {
                WelderexLogApi.d(HttpRequestHelper.TAG, "jsonBeanRequest ${T::class.java.simpleName}: $url")
                HttpRequestHelper.jsonBeanRequest(url, T::class.java, dataCollector)
            } catch (e: Exception) {
                WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                null as T
            }
        }


        /**
         * A null cdata is sent as an empty byte array, so stringRequest(url, null, true) posts
         * zero bytes.
         */
        fun stringRequest(url: String?, cdata: ByteArray?, isEncrypt :Boolean): String? {
            return WelderexRequestClient.requestNetData(url,cdata ?: ByteArray(0),isEncrypt)
        }

        /**
         * Passes every argument straight to requestNetData. No consent or rate-limit check is made
         * here.
         */
        fun stringRequest(url: String?, cdata: String, isEncrypt: Boolean,isPost: Boolean,headers: Headers? = null): String? {
            return WelderexRequestClient.requestNetData(url,cdata,isEncrypt,isPost,headers)
        }

        /** The signed-in user's orders of [grants], asked from the server and kept (see HttpRequestHelper.auth). */
        fun auth(grants: List<String>): Boolean = HttpRequestHelper.auth(JSONArray(grants))

        /** The bytes at [url]; null without the privacy consent or when the download fails. */
        fun downloadFileRequest(url: String?): ByteArray? {
            if (!WelderexAppEnvApi.isAgreeWelderexProtocol()) {
                WelderexLogApi.wLog("[protocol] user has not agreed to the welderex privacy policy. url=$url")
                return null
            }
            return WelderexRequestClient.requestNetFile(url)
        }

        /** Sends the user's labels (WelderexAppEnvApi.userTagData); true when the server took them. */
        fun uploadUserLabel(): Boolean {
            // A null reply makes sdata!! throw inside runCatching, and an unparsable reply fails
            // there too. Both give null, which is not 1, so the result is false.
            val sdata = HttpRequestHelper.requestString("uc.", "userlabel.php?") { it.put("label", WelderexAppEnvApi.userTagData.orEmpty()) }
            return runCatching { JSONObject(sdata!!).optInt("state") }.getOrNull() == 1
        }

        /**
         * Fetches the speech-service token (kept under 00371, its end in ms under 0038, where
         * WelderexAppEnvApi.getAliyunToken reads them) unless the kept one is still valid.
         */
        fun initAliyunToken(isYdt: Boolean) {
            // The expiry is compared with WelderexAppEnvApi.servertime, not the device clock. An
            // unset entry reads 0, so the first call asks for a token.
            val expireTime: Long by PreferenceDelegate("0038", 0L)
            if (expireTime > WelderexAppEnvApi.servertime) return
            val sdata = HttpRequestHelper.requestString("cms.", "aliyuntoken.php?") { it.put("ydt", isYdt) } ?: return
            val json = runCatching { JSONObject(sdata) }.getOrNull() ?: return
            // expire arrives in seconds and is stored in ms, so 1_000 becomes 1_000_000. A state
            // other than 1 keeps the old token and expiry, so later calls ask again while that
            // expiry is past.
            if (json.optInt("state") == 1) {
                PreferenceDelegate.putPreference("00371", json.optString("token"))
                PreferenceDelegate.putPreference("0038", json.optLong("expire") * 1000L)
            }
        }

        /** The grammar points of the page with [md5], streamed as JSON slices ({"grammar_points": […]}). */
        fun grammarPointRequest(md5: String, onMessage: ((isLast: Boolean, loadContent: String?) -> Unit), onError: ((Throwable?) -> Unit)) {
            // Uses mode 3 of the helper's stream with md5 as its text. The translation and
            // grammar-analysis methods use 1 and 2.
            HttpRequestHelper.streamRequest(3, md5, onMessage, onError)
        }
    }
}
