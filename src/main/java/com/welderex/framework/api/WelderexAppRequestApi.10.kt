package com.welderex.framework.api

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.constant.AppPushChannel
import com.welderex.framework.repo.network.pojo.AppBaseRequestBean
import com.welderex.framework.repo.network.pojo.UploadRequestBean
import com.welderex.log.api.WelderexLogApi
import com.welderex.request.api.WelderexRequestClient
import welderex.app.ApiUrlFactory
import welderex.app.AppAccountApi
import welderex.app.HttpRequestHelper
import welderex.app.ServerConfig
import welderex.app.TokenPipeJsonAppender
import welderex.app.TrackIdJsonAppender
import welderex.app.UploadParams
import org.apache.commons.lang3.ArrayUtils
import org.json.JSONObject

/**
 * Companion-only helpers that build a signed JSON body, post it to a "uc." endpoint and turn the
 * reply into a bean. A missing or unusable reply becomes a bean with state -17.
 */
class WelderexAppRequestApi {

    companion object {
        @Throws(IllegalAccessException::class, InstantiationException::class)
        fun uploadClientAttribution(trackId: String): Boolean {
            val logTag = HttpRequestHelper.logTag()
            var result = false

            // An empty trackId returns false without any request, and the no-network prompt is not
            // shown.
            if (trackId.isEmpty()) {
                //追踪id为空时返回false。
                WelderexLogApi.nLog("uploadClientAttribution() failed trackId=$trackId")
            } else {
                val trackIdJsonAppender = TrackIdJsonAppender(trackId)

                val urlSigner = ServerConfig.Companion
                // url
                val url = ApiUrlFactory.apiUrl(WelderexAppEnvApi.Companion, urlSigner, "uc.", "clientaddidfa.php?")
                var result1: AppBaseRequestBean? = null
                // This loop body runs at most once. Every path ends in a break, so a state of -1
                // only recalibrates the server time and the request is not sent again.
                while (true) {
                    try {
                        WelderexLogApi.debug(
                            logTag,
                            "jsonBeanRequest() T::class.java=" + AppBaseRequestBean::class.java.toString() + " must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
                        )

                        // data
                        val accountInfo = WelderexAppAccountApi.loginUserInfo
                        val oJson = JSONObject()
                        // Account fields are sent only for a logged-in user. A null, empty or "0"
                        // uid sends none of them.
                        if (accountInfo != null && !accountInfo.uid.isNullOrEmpty() && accountInfo.uid != "0") {
                            oJson.put("uid", accountInfo.uid)
                            oJson.put("auth", accountInfo.auth)
                            oJson.put("mob", accountInfo.mobile)
                        }

                        val cid = HttpRequestHelper.clientId()
                        if (!cid.isNullOrEmpty()) {
                            oJson.put("cid", cid)
                        } else {
                            // Without a client id nothing is sent. The loop exits and the -17
                            // fallback with the no-network prompt applies.
                            break
                        }

                        // urlSign runs while oJson holds only the account and cid fields. The
                        // trackId is appended after it, so reordering these two lines changes what
                        // urlSign receives.
                        ServerConfig.urlSign(oJson)
                        trackIdJsonAppender.invoke(oJson)

                        val cdata = oJson.toString()
                        // data
                        var sdata: String? = null
                        var response: AppBaseRequestBean? = null
                        if (!url.isNullOrEmpty()) {
                            // The call-limit check comes before the policy check. A limited url is
                            // never requested, even if the policy was agreed.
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
                                // A call is recorded only when a reply was parsed. Empty replies
                                // and parse failures do not count against the limit.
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
                            WelderexAppEnvApi.servertime = response.servertime?.toLongOrNull() ?: 0L
                            WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                        }
                    } catch (e: Exception) {
                        WelderexLogApi.exception(logTag, e)
                    }

                    break
                }
                if (result1 == null) {
                    // Fallback for every path that leaves result1 null: no cid, call limit hit,
                    // policy not agreed, empty or unparseable reply, an exception, or state -1.
                    // newInstance needs a public no-arg constructor, which is why the declared
                    // exceptions are thrown.
                    result1 = AppBaseRequestBean::class.java.newInstance()
                    // State -17 is paired with the no-network prompt. Because it is not 1, the
                    // method returns false.
                    result1!!.state = -17
                    AppAccountApi.setNotNetworkPrompt(AppBaseApplication.instance, R.string.hub_prompt_no_network, result1!!)
                }
                // Only a server state of exactly 1 counts as success. The -17 fallback and any
                // other server state give false.
                result = result1!!.state == 1
            }

            return result
        }

        @Throws(IllegalAccessException::class, InstantiationException::class)
        fun uploadPushToken(token: String?, pushChannel: AppPushChannel): Boolean {
            val logTag = HttpRequestHelper.logTag();
            val pipe = pushChannel.pipe
            var result = false

            // A null or empty token returns false before any request is built.
            if (token.isNullOrEmpty()) {
                //如果token为空返回。
                WelderexLogApi.nLog("uploadPushToken() failed token=" + token + " pipe=" + pipe)
            } else {
                val tokenPipeJsonAppender = TokenPipeJsonAppender(token, pipe)

                val urlSigner = ServerConfig.Companion
                // url
                val url = ApiUrlFactory.apiUrl(WelderexAppEnvApi.Companion, urlSigner, "uc.", "pushtoken.php?")
                var result1: AppBaseRequestBean? = null
                while (true) {
                    try {
                        WelderexLogApi.debug(
                            logTag,
                            "jsonBeanRequest() T::class.java=" + AppBaseRequestBean::class.java.toString() + " must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
                        )

                        // data
                        val accountInfo = WelderexAppAccountApi.loginUserInfo
                        val oJson = JSONObject()
                        if (accountInfo != null && !accountInfo.uid.isNullOrEmpty() && accountInfo.uid != "0") {
                            oJson.put("uid", accountInfo.uid)
                            oJson.put("auth", accountInfo.auth)
                            oJson.put("mob", accountInfo.mobile)
                        }

                        val cid = HttpRequestHelper.clientId()
                        if (!cid.isNullOrEmpty()) {
                            oJson.put("cid", cid)
                        } else {
                            break
                        }

                        // Signing happens before token and pipe are appended, the same order as in
                        // uploadClientAttribution.
                        ServerConfig.urlSign(oJson)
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
                            WelderexAppEnvApi.servertime = response.servertime?.toLongOrNull() ?: 0L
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
                    AppAccountApi.setNotNetworkPrompt(AppBaseApplication.instance, R.string.hub_prompt_no_network, result1!!)
                }
                // The logged result uses the same state == 1 test as the return value.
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
            val logTag = HttpRequestHelper.logTag();
            var result: UploadRequestBean? = null

            // isImage picks the endpoint and is also handed to UploadParams along with the other
            // arguments.
            val urlSuffix = if (isImage) "uploadimg.php?" else "uploadaudio.php?"
            val uploadParams = UploadParams(isImage, fileBuffer, dtype, style)

            val urlSigner = ServerConfig.Companion
            // url
            val url = ApiUrlFactory.apiUrl(WelderexAppEnvApi.Companion, urlSigner, "uc.", urlSuffix)

            while (true) {
                try {
                    WelderexLogApi.debug(
                        logTag,
                        "jsonBeanDataUploadRequest() T::class.java=" + UploadRequestBean::class.java.toString() + " must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
                    )

                    // data
                    val accountInfo = WelderexAppAccountApi.loginUserInfo
                    val oJson = JSONObject()
                    if (accountInfo != null && !accountInfo.uid.isNullOrEmpty() && accountInfo.uid != "0") {
                        oJson.put("uid", accountInfo.uid)
                        oJson.put("auth", accountInfo.auth)
                        oJson.put("mob", accountInfo.mobile)
                    }

                    val cid = HttpRequestHelper.clientId()
                    if (!cid.isNullOrEmpty()) {
                        oJson.put("cid", cid)
                    } else {
                        break
                    }

                    ServerConfig.urlSign(oJson)
                    // UploadParams adds its fields after signing. fileBuffer itself travels in the
                    // raw body, not in this JSON.
                    uploadParams.invoke(oJson)

                    // data
                    var sdata: String? = null
                    var response: UploadRequestBean? = null
                    // The policy check comes first here, and there is no call-limit check or
                    // recordApiCall for uploads.
                    if (!WelderexAppEnvApi.isAgreeWelderexProtocol()) {
                        WelderexLogApi.wLog("[protocol] user has not agreed to the exampleco privacy policy. url=" + url)
                    } else if (url != null) {
                        val cdata = oJson.toString()
                        WelderexLogApi.info(logTag, "content length：[${cdata.length}]")
                        // 读取cdata的长度，并统一为长度为3的数组
                        val data = ByteArray(3)
                        for (i in 0..2) {
                            // Writes the length as 3 big-endian bytes. For a length of 300
                            // (0x00012C) the bytes are 0x00, 0x01, 0x2C. Lengths of 16,777,216 or
                            // more lose their high bits.
                            data[i] = (cdata.length shr 8 * (2 - i) and 0xFF).toChar()
                                .toByte()
                        }
                        // 将3位cdata的长度添加到插入数组头部

                        var addBuf = ArrayUtils.addAll(
                            data,
                            *cdata.toByteArray(Charsets.UTF_8)
                        ) // cdata转为uft-8的字节数组
                        // The file bytes follow the JSON directly with no separator, so the header
                        // length is the only boundary between them.
                        addBuf = ArrayUtils.addAll(
                            addBuf,
                            *fileBuffer
                        ) // fileBuffer拼接到addBuf上
                        // This overload takes the raw byte body instead of a JSON string.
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

                    if (response != null) {
                        if (response.state != -1) {
                            result = response
                            break
                        }
                        // 状态-1表示本地时间异常，用服务器时间校准。
                        WelderexAppEnvApi.servertime = response.servertime?.toLongOrNull() ?: 0L
                        WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                    }
                } catch (e: Exception) {
                    WelderexLogApi.exception(logTag, e)
                }

                break
            }
            // The result is never null after this point. Callers can tell failure apart by state
            // -17.
            if (result == null) {
                result = UploadRequestBean::class.java.newInstance()
                result!!.state = -17
                AppAccountApi.setNotNetworkPrompt(AppBaseApplication.instance, R.string.hub_prompt_no_network, result!!)
            }

            // The !! cannot throw, because result was set either inside the loop or just above.
            return result!!
        }

        internal fun uploadLogData(logData: String?) : Boolean {
            // Returns whatever HttpRequestHelper.uploadLog reports. A null logData is passed
            // through unchanged.
            return HttpRequestHelper.uploadLog(logData)
        }
    }
}
