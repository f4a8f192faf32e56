/*
 * Requests a refund for a shop order and returns the resulting order state. refund sends the order
 * id through jsonBeanRequest. On success it prefers a freshly fetched copy of the order; on
 * failure it marks the local order REFUNDING. jsonBeanRequest builds the request body, gates the
 * call, decodes the reply by type and never throws: every failure ends in a new T with state -17.
 */
package welderex.app

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppJsonApi
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.repo.network.pojo.AppBaseRequestBean
import com.welderex.log.api.WelderexLogApi
import com.welderex.request.api.WelderexRequestClient
import com.welderex.shop.pojo.OrderState
import com.welderex.shop.pojo.ShopOrderListRspInfo
import com.welderex.shop.pojo.ShopOrderInfo
import com.welderex.shop.pojo.ShopOrderRspInfo
import org.json.JSONObject

class OrderRefundTask(private val order: ShopOrderInfo) {

    /**
     * 退款
     */
    suspend fun refund(): ShopOrderInfo {
        // Without an order id no request is made and the order comes back unchanged.
        if (!order.order_id.isNullOrEmpty() ) {
            val orderId = order.order_id!!

            val orderCancelRspInfo = jsonBeanRequest<ShopOrderRspInfo>("mall.", "mallorder.php?") {
                put("id", orderId)
            }

            // Failures inside jsonBeanRequest arrive here as a state -17 bean, not as an
            // exception.
            if (orderCancelRspInfo.isSuccess) {
                WelderexAppRequestApi.auth(listOf(WelderexAppEnvApi.appMembershipGrant, WelderexAppEnvApi.appGrant))
                WelderexAppUiApi.showToast(orderCancelRspInfo.msg)
                val list = getOrderList(orderId).list
                // A fetched copy of the order wins; only when that list is empty or null is the
                // local status set to REFUND_SUCCESS.
                list?.firstOrNull()?.let { return it }
                order.status = OrderState.REFUND_SUCCESS.status
            }
            else {
                WelderexAppUiApi.showToast(orderCancelRspInfo.msg)
                // A rejected request leaves the local order marked REFUNDING after showing the
                // server's message.
                order.status = OrderState.REFUNDING.status
            }
        }
        return order
    }

    /** The user's orders of that id, as the server lists them now. */
    private fun getOrderList(orderId: String): ShopOrderListRspInfo =
        jsonBeanRequest("mall.", "mallorder.php?") {
            put("action", "getmylist")
            put("id", orderId)
        }

    /**
     * 请求服务器并把返回数据解析为 T，失败时返回 state 为 -17 的实例
     */
    private inline fun <reified T : Any> jsonBeanRequest(domain: String, path: String, params: JSONObject.() -> Unit): T {
        // T is reified so the method can choose a decoder by T's class and build a failure
        // instance of it. T must extend AppBaseRequestBean and have a no-argument constructor, as
        // the cast and newInstance at the end require.
        val url = ApiUrlFactory.buildUrl(domain, path, WelderexAppEnvApi.ts)
        try {
            WelderexLogApi.debug(
                HttpRequestHelper.TAG,
                "jsonBeanRequest() T::class.java=${T::class.java} must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
            )
            val loginUserInfo = WelderexAppAccountApi.getLoginUserInfo()
            val cdataJson = JSONObject()
            if (loginUserInfo != null) {
                // Identity fields are sent only for a logged-in user whose uid is non-empty and
                // not "0".
                if (!loginUserInfo.uid.isNullOrEmpty() && loginUserInfo.uid != "0") {
                    cdataJson.put("uid", loginUserInfo.uid)
                    cdataJson.put("auth", loginUserInfo.auth)
                    cdataJson.put("mob", loginUserInfo.mobile)
                }
            }
            val cid = HttpRequestHelper.getCid()
            // Without a cid nothing is requested and control drops to the failure bean.
            if (!cid.isNullOrEmpty()) {
                cdataJson.put("cid", cid)
                ServerConfig.appendCommonParams(cdataJson)
                // The caller's params run last, so a key they put replaces the same key set by cid
                // or the common parameters.
                cdataJson.params()
                val cdata = cdataJson.toString()
                // The result is null when the URL is empty, the rate-limit check rejects it, or
                // the protocol consent flag is off.
                val result: T? = if (!url.isNullOrEmpty()) {
                    if (!HttpRequestHelper.onApiCallLimitedCheck(url)) {
                        WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$url")
                        null
                    } else if (WelderexAppEnvApi.isAgreeWelderexProtocol()) {
                        // ByteArray uses the buffer request, String returns the raw text, and any
                        // other type is parsed with Moshi; a parse error is logged and yields
                        // null.
                        val data: T? = if (T::class.java == ByteArray::class.java) {
                            WelderexRequestClient.requestNetBuffer(url, cdata, true, true) as? T
                        } else {
                            val sdata = WelderexRequestClient.requestNetData(url, cdata, true, true)
                            if (!sdata.isNullOrEmpty()) {
                                if (T::class.java == String::class.java) {
                                    sdata as? T
                                } else {
                                    try {
                                        if (!sdata.isNullOrEmpty()) {
                                            val adapter = WelderexAppJsonApi.moshi.adapter(T::class.java)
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
                            } else {
                                null
                            }
                        }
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
                // Results that are not an AppBaseRequestBean, such as ByteArray or String, fall
                // through to the failure bean.
                val bean = result as? AppBaseRequestBean
                if (bean != null) {
                    // A bean with state -1 is not returned: its servertime is stored (0 when
                    // missing or not numeric) and the call ends in the failure bean.
                    if (bean.state != -1) {
                        return bean as T
                    }
                    // 本地时间异常，按服务器时间校准
                    WelderexAppEnvApi.setServertime(bean.servertime?.toLongOrNull() ?: 0L)
                    WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                }
            }
        } catch (e: Exception) {
            // Any exception thrown above is logged and also ends in the failure bean instead of
            // propagating.
            WelderexLogApi.exception(HttpRequestHelper.TAG, e)
        }
        // The failure bean comes from T's no-argument constructor, gets state -17 and triggers the
        // no-network prompt before being returned.
        val failedBean = T::class.java.newInstance() as AppBaseRequestBean
        failedBean.state = -17
        AppBaseApplication.showRequestFailedPrompt(R.string.hub_prompt_no_network, failedBean)
        return failedBean as T
    }

}
