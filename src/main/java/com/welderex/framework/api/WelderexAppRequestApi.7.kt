package com.welderex.framework.api

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.repo.network.pojo.AppBaseRequestBean
import com.welderex.framework.repo.network.pojo.AppTranslationDescInfo
import com.welderex.framework.repo.network.pojo.AppTranslationInfo
import com.welderex.log.api.WelderexLogApi
import com.welderex.request.api.WelderexRequestClient
import welderex.app.ApiUrlFactory
import welderex.app.PosTagHelper
import welderex.app.RequestBeanHelper
import welderex.app.RequestGateway
import welderex.app.ServerConfig
import org.json.JSONObject

class WelderexAppRequestApi {
    companion object {
        fun translateInfo(prompt: String?): AppTranslationInfo {
            val p1info = requestJsonBean<AppTranslationDescInfo>(
                ApiUrlFactory.buildUrl(WelderexAppEnvApi, ServerConfig, "cms.", "translateGeneral.php?")
            ) { cdata ->
                cdata.put("text", prompt)
            }
            // Stays null when the first request fails, returns no url, or the download or parse
            // throws; the result is still built from the first request's state and message.
            var googleTransValue: String? = null

            // 下载翻译结果
            if (p1info.isSuccess && !p1info.url.isNullOrEmpty()) {
                try {
                    val newUrl = p1info.url!!
                    val json = RequestGateway.requestText(newUrl, "", false, false, null)
                    if (json != null) {
                        val root = JSONObject(json)
                        val code = root.optString("Code")
                        WelderexLogApi.nLog("translateInfo() trans url=" + p1info.url + " code=" + code)
                        googleTransValue = root.optJSONObject("Data")?.optString("Translated")
                    }
                }
                catch (e: Exception) {
                    WelderexLogApi.exception(RequestGateway.logTag(), e)
                }
            }

            // Stays null when there is no translation or the nlp request fails; becomes a list,
            // possibly empty, once the nlp download starts.
            var inputSplitArray: ArrayList<AppTranslationInfo.SplitInfo>? = null
            if (!googleTransValue.isNullOrEmpty()) {
                // 对翻译结果分词
                val p2info = requestJsonBean<AppTranslationDescInfo>(
                    ApiUrlFactory.buildUrl(WelderexAppEnvApi, ServerConfig, "cms.", "nlp.php?")
                ) { cdata ->
                    cdata.put("text", googleTransValue)
                    cdata.put("lang", p1info.lang)
                    cdata.put("prompt", prompt)
                }

                if (p2info.isSuccess && !p2info.url.isNullOrEmpty()) {
                    try {
                        WelderexLogApi.nLog("translateInfo() nlp url=" + p2info.url)
                        val newUrl = p2info.url!!
                        val json2 = RequestGateway.requestText(newUrl, "", false, false, null)
                        // An empty body gives a null root instead of a parse exception, so the
                        // split list stays empty.
                        val root2 = if (json2.isNullOrEmpty()) null else JSONObject(json2)
                        val response = root2?.optJSONObject("Response")
                        // 解析途中出错时保留已解析的分词
                        val splitList = ArrayList<AppTranslationInfo.SplitInfo>()
                        inputSplitArray = splitList

                        val partMap = HashMap<String, String?>()
                        val basicPartArray = response?.optJSONArray("BasicParticiples")
                        if (basicPartArray != null) {
                            for (index in 0 until basicPartArray.length()) {
                                val basicPart = basicPartArray.optJSONObject(index)
                                val part = PosTagHelper.getInstance().getPosString(basicPart?.optString("Pos"))
                                val word = basicPart?.optString("Word")
                                if (!word.isNullOrEmpty()) {
                                    val splitInfo = AppTranslationInfo.SplitInfo()
                                    // A repeated word overwrites its tag here, but every
                                    // occurrence is still added to the list.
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
                                // Entries that are not JSON objects are skipped.
                                val jobj = compoundPartArray.optJSONObject(index) ?: continue
                                val word = jobj.optString("Word")
                                val mPart = PosTagHelper.getInstance().getPosString(jobj.optString("Pos"))
                                // A compound entry is dropped only when its word already appeared
                                // as a basic word and its tag appears among the basic tags under
                                // any word.
                                if (!word.isNullOrEmpty() && !(partMap.containsKey(word) && partMap.containsValue(mPart))) {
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
                        WelderexLogApi.exception(RequestGateway.logTag(), e)
                    }
                }
            }

            return AppTranslationInfo().apply {
                // State and message come from the first request only; a failed nlp step does not
                // change them.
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
            try {
                WelderexLogApi.debug(
                    RequestGateway.logTag(),
                    "jsonBeanRequest() T::class.java=" + T::class.java +
                        " must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
                )
                val loginUserInfo = WelderexAppAccountApi.getLoginUserInfo()
                val cdataJson = JSONObject()
                // A uid of "0" counts as not logged in, so no account fields are sent.
                if (loginUserInfo != null && !loginUserInfo.uid.isNullOrEmpty() && loginUserInfo.uid != "0") {
                    cdataJson.put("uid", loginUserInfo.uid)
                    cdataJson.put("auth", loginUserInfo.auth)
                    cdataJson.put("mob", loginUserInfo.mobile)
                }
                val cid = RequestGateway.getClientId()
                // Without a client id no request is made and the method returns the state -17
                // bean.
                if (!cid.isNullOrEmpty()) {
                    cdataJson.put("cid", cid)
                    ServerConfig.fillCommonParams(cdataJson)
                    // Runs after the common params, so caller keys replace any common key of the
                    // same name.
                    fillCdata(cdataJson)
                    val cdata = cdataJson.toString()
                    // An empty url, a failed call-limit check or an unaccepted protocol all yield
                    // null and end in the state -17 bean.
                    val result: T? = if (url.isNullOrEmpty()) {
                        null
                    } else if (!RequestGateway.onApiCallLimitedCheck(url)) {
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
                                    // The outer catch covers adapter creation and logs the request
                                    // and response data; the inner catch covers malformed JSON.
                                    val adapter = WelderexAppJsonApi.moshi.adapter(T::class.java)
                                    try {
                                        adapter.fromJson(sdata)
                                    } catch (e: Exception) {
                                        WelderexLogApi.exception(WelderexAppJsonApi.TAG, e)
                                        null
                                    }
                                } catch (e: Exception) {
                                    WelderexLogApi.eLog(
                                        RequestGateway.logTag() + "->requestServerData() url=" + url +
                                            " cdata=" + cdata + " sdata=" + sdata
                                    )
                                    WelderexLogApi.exception(RequestGateway.logTag(), e)
                                    null
                                }
                            }
                        }
                        // Only non-null responses are recorded, so failed calls are not passed to
                        // recordApiCall.
                        if (response != null) {
                            RequestGateway.recordApiCall(url)
                        }
                        response
                    }
                    if (result is AppBaseRequestBean) {
                        // Any state other than -1 is returned as is, error states included; -1
                        // stores the server time and then falls through to the failure bean.
                        if (result.state != -1) {
                            return result
                        }
                        // 本地时间异常, 用服务器时间校准
                        WelderexAppEnvApi.servertime = result.servertime?.toLongOrNull() ?: 0L
                        WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                    }
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(RequestGateway.logTag(), e)
            }
            // T needs a public no-argument constructor and must extend AppBaseRequestBean, or this
            // line throws.
            val bean = T::class.java.newInstance() as AppBaseRequestBean
            bean.state = -17
            RequestBeanHelper.setStateMessage(AppBaseApplication.appContext, R.string.hub_prompt_no_network, bean)
            return bean as T
        }
    }
}
