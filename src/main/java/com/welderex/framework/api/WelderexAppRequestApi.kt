package com.welderex.framework.api

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.repo.db.pojo.AppAccountInfo
import com.welderex.framework.repo.network.pojo.AppBaseRequestBean
import com.welderex.framework.repo.network.pojo.OrderRequestBean
import com.welderex.log.api.WelderexLogApi
import com.welderex.request.api.WelderexRequestClient
import com.welderex.request.pojo.WelderexResponseInfo
import welderex.app.DomainResolver
import welderex.app.HttpRequestHelper
import welderex.app.RequestHeaders
import welderex.app.ServerConfig
import org.json.JSONArray
import org.json.JSONObject

public class WelderexAppRequestApi {
    companion object {

        public inline fun <reified T> jsonBeanDataUploadRequest(domain: String, api: String, data: ByteArray? = null,
                                                                cdataBuilder: ((JSONObject) -> Unit)? = null): T {
            val url = ServerConfig.getApiUrl(domain, api, WelderexAppEnvApi.ts)
            try {
                WelderexLogApi.debug(HttpRequestHelper.tag, "jsonBeanDataUploadRequest() T::class.java=${T::class.java} url=$url")
            } catch (e: Exception) {
                WelderexLogApi.exception(HttpRequestHelper.tag, e)
            }
            val bean = T::class.java.newInstance() as AppBaseRequestBean
            bean.state = -17
            bean.msg = AppBaseApplication.instance().getString(R.string.hub_prompt_no_network)
            return bean as T
        }

        public inline fun <reified T> jsonBeanRequest(domain: String, api: String, cdataBuilder: ((JSONObject) -> Unit)? = null): T {
            val url = ServerConfig.getApiUrl(domain, api, WelderexAppEnvApi.ts)
            try {
                WelderexLogApi.debug(
                    HttpRequestHelper.tag,
                    "jsonBeanRequest() T::class.java=${T::class.java} must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
                )
                val loginUserInfo: AppAccountInfo? = WelderexAppAccountApi.getLoginUserInfo()
                val cdataJson = JSONObject()
                if (loginUserInfo != null) {
                    // A uid of "0" is treated as not logged in, so no credentials are sent.
                    if (!loginUserInfo.uid.isNullOrEmpty() && loginUserInfo.uid != "0") {
                        cdataJson.put("uid", loginUserInfo.uid)
                        cdataJson.put("auth", loginUserInfo.auth)
                        cdataJson.put("mob", loginUserInfo.mobile)
                    }
                }
                val cid = HttpRequestHelper.url
                // Without a cid no request is sent at all.
                if (!cid.isNullOrEmpty()) {
                    cdataJson.put("cid", cid)
                    // Common params are added before cdataBuilder runs, so the caller's keys
                    // replace any common key of the same name.
                    ServerConfig.appendCommonParams(cdataJson)
                    cdataBuilder?.invoke(cdataJson)
                    val cdata = cdataJson.toString()
                    var result: T? = null
                    if (!url.isNullOrEmpty()) {
                        // The call limit is checked before protocol consent, so a limited call is
                        // refused even when consent is given.
                        if (!HttpRequestHelper.onApiCallLimitedCheck(url)) {
                            WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$url")
                        } else if (WelderexAppEnvApi.isAgreeWelderexProtocol()) {
                            // ByteArray and String results bypass JSON parsing and are returned
                            // raw.
                            if (T::class.java == ByteArray::class.java) {
                                val buffer = WelderexRequestClient.requestNetBuffer(url, cdata, true, true)
                                result = buffer as? T
                            } else {
                                val sdata = WelderexRequestClient.requestNetData(url, cdata, true, true)
                                if (!sdata.isNullOrEmpty()) {
                                    if (T::class.java == String::class.java) {
                                        result = sdata as? T
                                    } else {
                                        // The inner catch handles JSON parse errors and yields
                                        // null. The outer catch covers adapter creation for T.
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
                                            WelderexLogApi.eLog("${HttpRequestHelper.tag}->requestServerData() url=$url cdata=$cdata sdata=$sdata")
                                            WelderexLogApi.exception(HttpRequestHelper.tag, e)
                                            null
                                        }
                                    }
                                }
                            }
                            // Only calls that produced a result are recorded, so failed or empty
                            // responses do not count toward the call limit.
                            if (result != null) {
                                HttpRequestHelper.recordApiCall(url)
                            }
                        } else {
                            WelderexLogApi.wLog("[protocol] user has not agreed to the welderex privacy policy. url=$url")
                        }
                    }
                    // Only results that parse as AppBaseRequestBean are returned. State -1 marks a
                    // bad local clock: the server time is stored for calibration, and the caller
                    // still gets the -17 fallback below.
                    val bean = result as? AppBaseRequestBean
                    if (bean != null) {
                        if (bean.state != -1) {
                            return bean as T
                        }
                        // 本地时间异常, 使用服务器时间校准
                        WelderexAppEnvApi.servertime = bean.servertime?.toLongOrNull() ?: 0L
                        WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                    }
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(HttpRequestHelper.tag, e)
            }
            // Every failure path ends here, including a missing cid, a failed limit check, no
            // protocol consent, an empty response and a parse error. T must be an
            // AppBaseRequestBean subclass with a public no-arg constructor, or this throws outside
            // the try.
            val bean = T::class.java.newInstance() as AppBaseRequestBean
            bean.state = -17
            bean.msg = AppBaseApplication.instance().getString(R.string.hub_prompt_no_network)
            return bean as T
        }

        /**
         * 取消订单
         * */
        public fun cancelOrder(orderId: String?): AppBaseRequestBean {
            // An empty order id fails locally with state -17 and makes no request.
            return if (orderId.isNullOrEmpty()) {
                val mom = OrderRequestBean().apply {
                    state = -17
                    msg = AppBaseApplication.instance().getString(R.string.hub_prompt_no_network)
                }
                return mom
            } else {
                // Mall orders are cancelled through the mall domain, and all others through the
                // pay domain.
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

        public fun auth(grant: String? = null): Boolean {
            // A null or empty grant falls back to the app's default grant.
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
            // Returns null without a request when there is no cid or no PCM data.
            return if (HttpRequestHelper.url.isNullOrEmpty() || pcmData == null)
                null
            else{
                val reqUrl = String.format("api/%s?", asrMode)
                val appEnv = WelderexAppEnvApi
                // Throws if clientId is null.
                val fullReqUrlSign = appEnv.clientId!!
                val reqBaseUrl = ServerConfig.getHost("asr.", DomainResolver("0009", "").resolve(ServerConfig.domains[1]) as String)
                val versionParams = if (!appEnv.isDict()) "&ver=${appEnv.version}" else ""
                // With asrMode "m" the URL is base + "api/m?dzip=5&atype=A&ver=V&cid=C&ts=T". The
                // ver parameter is omitted for dict builds.
                val url = "$reqBaseUrl${reqUrl}dzip=5&atype=${appEnv.atypeId}$versionParams&cid=$fullReqUrlSign&ts=$ts"
                return HttpRequestHelper.postBuffer(url, pcmData)
            }
        }

        /**
         * do asynchronous caching
         */
        public fun asynchronousRequestResourcesAndAutoCache(dtype:String, downloadCallback: ((Int, Int, Int, Boolean) -> Unit)? = null,
                                                            vararg url:String) {
            // Spreads the vararg URLs into a list.
            HttpRequestHelper.asynchronousRequestResourcesAndAutoCache(dtype, downloadCallback, listOf(*url))
        }

        public fun byteArrayRequest(url: String?, cdata: String?, isEncrypt:Boolean, isPost:Boolean, headers: RequestHeaders? = null): ByteArray? {
            return HttpRequestHelper.byteArrayRequest(url, cdata, isEncrypt, isPost, headers)
        }

    }
}
