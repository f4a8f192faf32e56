/*
 * Sends the view model's activation code to the activate endpoint and posts the outcome to
 * activationResult. The JSON body carries the cid, a grants list, the code and common parameters.
 * It also carries uid and auth, but only when the login uid is non-empty and not "0". State 1 from
 * the server leads to an auth call and a membership check before success is posted. Every other
 * path posts -1 with a message.
 */
package welderex.app

import cn.telleto.android.digitize.app.BaseApplication
import com.welderex.framework.repo.network.pojo.AppBaseRequestBean
import cn.telleto.android.digitize.repo.network.NetworkRepository
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppJsonApi
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.log.api.WelderexLogApi
import com.welderex.request.api.WelderexRequestClient
import org.json.JSONArray
import org.json.JSONObject

internal suspend fun requestActivation(owner: ActivationViewModel) {
    val phoneNumber = owner.activationCode.value
    // A null code skips the request, so resp is null. Any exception inside the block is logged and
    // becomes the -17 no_network result.
    val resp = phoneNumber?.let {
        try {
            val loginUserInfo = WelderexAppAccountApi.getLoginUserInfo()
            val cdata = JSONObject()
            if (loginUserInfo != null && !loginUserInfo.uid.isNullOrEmpty() && loginUserInfo.uid != "0") {
                cdata.put("uid", loginUserInfo.uid)
                cdata.put("auth", loginUserInfo.auth)
            }
            val cid = NetworkRepository.getCid()
            // Without a cid, no request is sent and the -17 no_network result is returned at once.
            if (cid.isNullOrEmpty()) {
                return@let AppBaseRequestBean(
                    -17,
                    BaseApplication.instance.getString(R.string.no_network)
                )
            }
            cdata.put("cid", cid)
            val grants = JSONArray()
            grants.put("2568192")
            cdata.put("grants", grants)
            cdata.put("code", phoneNumber)
            ServerConfig.appendCommonParams(cdata)
            val url = ApiUrlHelper.buildUrl("activate.php?", WelderexAppEnvApi.getTs())
            val cdataString = cdata.toString()

            // 请求服务端数据：检查调用限制与隐私协议后发起请求
            var response: String? = null
            // response stays null when the URL is empty, when the call-limit check fails, or when
            // the protocol has not been agreed. The last two cases are logged.
            if (!url.isNullOrEmpty()) {
                if (!HttpRequestHelper.onApiCallLimitedCheck(url)) {
                    WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$url")
                } else if (WelderexAppEnvApi.isAgreeWelderexProtocol()) {
                    if (String::class.java == ByteArray::class.java) {
                        val bytes = WelderexRequestClient.requestNetBuffer(url, cdataString, true, true)
                        response = bytes as? String
                    } else {
                        val sdata = WelderexRequestClient.requestNetData(url, cdataString, true, true)
                        if (!sdata.isNullOrEmpty()) {
                            if (String::class.java == String::class.java) {
                                response = sdata
                            } else {
                                try {
                                    val api = WelderexAppJsonApi
                                    val adapter = api.moshi.adapter(String::class.java)
                                    response = try {
                                        adapter.fromJson(sdata)
                                    } catch (e: Exception) {
                                        WelderexLogApi.exception(api.TAG, e)
                                        null
                                    }
                                } catch (e: Exception) {
                                    WelderexLogApi.eLog(
                                        HttpRequestHelper.TAG + "->requestServerData() url=" + url + " sdata=" + sdata
                                    )
                                    WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                                }
                            }
                        }
                    }
                    // A call is recorded against the limit only when a response arrived.
                    if (response != null) {
                        HttpRequestHelper.recordApiCall(url)
                    }
                } else {
                    WelderexLogApi.wLog("[protocol] user has not agreed to the welderex privacy policy. url=$url")
                }
            }

            // An empty reply, or one without a state field, falls through to the -17 result below.
            if (!response.isNullOrEmpty()) {
                val result = JSONObject(response)
                if (!result.isNull("state")) {
                    val state = result.optInt("state")
                    val msg = result.optString("msg")
                    val serverTime = result.optString("servertime")
                    when (state) {
                        -1 -> {
                            // State -1 stores the server time, or 0 if it is not a number. It then
                            // falls through to the -17 result, so the caller sees a failure.
                            WelderexAppEnvApi.setServertime(serverTime.toLongOrNull() ?: 0L)
                            WelderexLogApi.nLog("\u672c\u5730\u65f6\u95f4\u504f\u5dee\u8f83\u5927\uff0c\u6821\u51c6\u65f6\u95f4\u91cd\u65b0\u8bf7\u6c42")
                        }
                        // Success carries a null message. Every other state returns the server's
                        // msg.
                        1 -> return@let AppBaseRequestBean(1, null)
                        4 -> return@let AppBaseRequestBean(state, msg)
                        else -> return@let AppBaseRequestBean(state, msg)
                    }
                }
            }
        } catch (e: Exception) {
            WelderexLogApi.exception(NetworkRepository.tag, e)
        }
        // This is the result for empty or state-less replies, for state -1 and for caught
        // exceptions.
        AppBaseRequestBean(
            -17,
            BaseApplication.instance.getString(R.string.no_network)
        )
    }
    when {
        // This is reached only when the activation code was null.
        resp == null -> owner.activationResult.postValue(CachedRes(ResultPair(-1, "")))
        // Server success alone is not enough: after auth, vipVouch on the membership grant decides
        // between posting 1 and -1. States other than 1, including -17, post -1.
        resp.state == 1 -> {
            WelderexAppRequestApi.auth()
            if (CurrentUserInfo.vipVouch(WelderexAppEnvApi.getAppMembershipGrant(), true)) {
                owner.activationResult.postValue(CachedRes(ResultPair(1, resp.msg)))
            } else {
                owner.activationResult.postValue(CachedRes(ResultPair(-1, resp.msg)))
            }
        }
        else -> owner.activationResult.postValue(CachedRes(ResultPair(-1, resp.msg)))
    }
}
