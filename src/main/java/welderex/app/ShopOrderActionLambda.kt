/*
 * Sends an order request to the mall order endpoint and reports whether the server accepted it;
 * otherwise it shows the server's message as a toast. invoke builds a JSON body from the login
 * account, a client id, common parameters and the order id. It then checks a call-rate limit and
 * the user's protocol consent, posts the body and parses the reply with Moshi. Any path inside the
 * request block that yields no usable reply, exceptions included, ends in a fallback response with
 * state -17 after a no-network prompt.
 */
package welderex.app

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppJsonApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.repo.db.pojo.AppAccountInfo
import com.welderex.log.api.WelderexLogApi
import com.welderex.request.api.WelderexRequestClient
import com.welderex.shop.pojo.ShopOrderInfo
import com.welderex.shop.pojo.ShopOrderRspInfo
import org.json.JSONObject

class ShopOrderActionLambda(private val orderInfo: ShopOrderInfo) {

    /**
     * Returns false without any request when order_id is null or empty; otherwise it returns true
     * only when the parsed or fallback response reports isSuccess.
     */
    suspend fun invoke(): Boolean {
        var success = false
        if (!orderInfo.order_id.isNullOrEmpty()) {
            val orderId = orderInfo.order_id!!
            // Built with the order id and applied to the request JSON only once the cid and common
            // parameters are in place.
            val orderIdSetter = CancelOrderAction(orderId)
            val url = ApiUrlFactory.buildUrl("mall.", "mallorder.php?", WelderexAppEnvApi.ts)

            // Posts the order request; any failure yields a "no network" response bean.
            val response: ShopOrderRspInfo = run request@{
                try {
                    WelderexLogApi.debug(
                        HttpRequestHelper.TAG,
                        "jsonBeanRequest() T::class.java=${ShopOrderRspInfo::class.java}" +
                                " must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
                    )
                    val loginUserInfo: AppAccountInfo? = WelderexAppAccountApi.getLoginUserInfo()
                    val cdataJson = JSONObject()
                    if (loginUserInfo != null) {
                        // Account fields are sent only for a real login: a uid that is null, empty
                        // or "0" leaves the body without uid, auth and mob.
                        if (!loginUserInfo.uid.isNullOrEmpty() && loginUserInfo.uid != "0") {
                            cdataJson.put("uid", loginUserInfo.uid)
                            cdataJson.put("auth", loginUserInfo.auth)
                            cdataJson.put("mob", loginUserInfo.mobile)
                        }
                    }
                    val cid = HttpRequestHelper.getCid()
                    // Without a cid nothing is sent, and control falls through to the fallback
                    // response.
                    if (!cid.isNullOrEmpty()) {
                        cdataJson.put("cid", cid)
                        ServerConfig.appendCommonParams(cdataJson)
                        orderIdSetter.invoke(cdataJson)
                        val cdata = cdataJson.toString()
                        val result: ShopOrderRspInfo? = if (!url.isNullOrEmpty()) {
                            // A failed rate-limit check or missing protocol consent logs a warning
                            // and sends nothing, which gives a null result.
                            if (!HttpRequestHelper.onApiCallLimitedCheck(url)) {
                                WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$url")
                                null
                            } else if (WelderexAppEnvApi.isAgreeWelderexProtocol()) {
                                val responseClass: Class<*> = ShopOrderRspInfo::class.java
                                val data: ShopOrderRspInfo? = if (responseClass == ByteArray::class.java) {
                                    WelderexRequestClient.requestNetBuffer(url, cdata, true, true) as? ShopOrderRspInfo
                                } else {
                                    val sdata = WelderexRequestClient.requestNetData(url, cdata, true, true)
                                    if (!sdata.isNullOrEmpty()) {
                                        if (responseClass == String::class.java) {
                                            (sdata as Any) as? ShopOrderRspInfo
                                        } else {
                                            try {
                                                if (!sdata.isNullOrEmpty()) {
                                                    val adapter = WelderexAppJsonApi.moshi.adapter(ShopOrderRspInfo::class.java)
                                                    try {
                                                        // A parse error is logged and becomes null instead
                                                        // of propagating.
                                                        adapter.fromJson(sdata)
                                                    } catch (e: Exception) {
                                                        WelderexLogApi.exception(WelderexAppJsonApi.TAG, e)
                                                        null
                                                    }
                                                } else {
                                                    null
                                                }
                                            } catch (e: Exception) {
                                                WelderexLogApi.eLog(
                                                    "${HttpRequestHelper.TAG}->requestServerData() url=$url" +
                                                            " cdata=$cdata sdata=$sdata"
                                                )
                                                WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                                                null
                                            }
                                        }
                                    } else {
                                        null
                                    }
                                }
                                // Only a parsed, non-null reply counts toward the rate limit.
                                if (data != null) {
                                    HttpRequestHelper.recordApiCall(url)
                                }
                                data
                            } else {
                                WelderexLogApi.wLog("[protocol] user has not agreed to the welderex privacy policy. url=$url")
                                null
                            }
                        } else {
                            null
                        }
                        if (result != null) {
                            // Any state other than -1 is returned as the response, whether it
                            // succeeds or not; state -1 drops to the fallback after calibration.
                            if (result.state != -1) {
                                return@request result
                            }
                            // State -1 means the local clock is off; calibrate it with the server time.
                            WelderexAppEnvApi.setServertime(result.servertime?.toLongOrNull() ?: 0L)
                            WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions anywhere in building or sending the request are logged and end in
                    // the fallback.
                    WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                }
                // newInstance needs a no-argument constructor on ShopOrderRspInfo; the bean's
                // state is set to -17 before the prompt receives it.
                val fallback = ShopOrderRspInfo::class.java.newInstance()
                fallback.state = -17
                AppBaseApplication.showRequestFailedPrompt(R.string.hub_prompt_no_network, fallback)
                fallback
            }
            if (response.isSuccess) {
                success = true
            } else {
                // Any non-success response, the fallback included, shows its msg as a toast.
                WelderexAppUiApi.showToast(response.msg)
            }
        }
        return success
    }
}
