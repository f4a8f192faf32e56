package com.welderex.framework.api

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.repo.db.pojo.AppFeedbackInfo
import com.welderex.framework.repo.network.pojo.AppBaseRequestBean
import com.welderex.framework.repo.network.pojo.AppPersonalDataInfo
import com.welderex.framework.repo.network.pojo.FeedbackRequestBean
import com.welderex.framework.repo.network.pojo.GenCouponBean
import com.welderex.log.api.WelderexLogApi
import com.welderex.request.api.WelderexRequestClient
import welderex.app.EventTracker
import welderex.app.FeedbackStore
import welderex.app.HttpRequestHelper
import welderex.app.PromotionStore
import welderex.app.ServerConfig
import org.json.JSONArray
import org.json.JSONObject

class WelderexAppRequestApi {
    companion object {

        fun feedback(message: String?, lastTime: Long?): AppBaseRequestBean {
            return try {
                val hasMessage = !message.isNullOrEmpty()
                val feedbackData: (JSONObject) -> Unit = { json ->
                    json.put("last_time", lastTime)
                    if (hasMessage) {
                        json.put("message", message)
                    }
                }
                val url = ServerConfig.buildUrl("uc.", "feedback.php?", WelderexAppEnvApi.ts)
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
                        // A uid of "0" is handled like no login, so uid, auth and mob are sent
                        // only for a real account.
                        if (loginUserInfo != null && !loginUserInfo.uid.isNullOrEmpty() && loginUserInfo.uid != "0") {
                            cdataJson.put("uid", loginUserInfo.uid)
                            cdataJson.put("auth", loginUserInfo.auth)
                            cdataJson.put("mob", loginUserInfo.mobile)
                        }
                        val cid = HttpRequestHelper.cid
                        // Without a cid no request is made at all, and the result is the state -17
                        // bean.
                        if (!cid.isNullOrEmpty()) {
                            cdataJson.put("cid", cid)
                            ServerConfig.putCommonParams(cdataJson)
                            // Applied after the common params, so a feedback key with the same
                            // name replaces the common value.
                            feedbackData(cdataJson)
                            val cdata = cdataJson.toString()
                            val beanClass: Class<*> = FeedbackRequestBean::class.java
                            val result: FeedbackRequestBean? = if (!url.isNullOrEmpty()) {
                                // The call limit is checked before the privacy agreement. Either
                                // check failing means nothing is sent and the no-network bean is
                                // returned.
                                if (!HttpRequestHelper.onApiCallLimitedCheck(url)) {
                                    WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$url")
                                    null
                                } else if (WelderexAppEnvApi.isAgreeWelderexProtocol) {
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
                                    // A call is recorded only when a bean was parsed, so failed or
                                    // empty responses do not count toward the limit checked above.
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
                                // The server's time is adopted before falling back to the default
                                // bean, and a missing or non-numeric value sets it to 0. The -1
                                // response itself is never returned.
                                WelderexAppEnvApi.servertime = result.servertime?.toLongOrNull() ?: 0L
                                WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                            }
                        }
                    } catch (e: Exception) {
                        WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                    }
                    // newInstance needs a no-argument constructor on the bean class.
                    val defaultBean = FeedbackRequestBean::class.java.newInstance()
                    defaultBean.state = -17
                    defaultBean.msg = AppBaseApplication.getInstance().getString(R.string.hub_prompt_no_network)
                    defaultBean
                }
                // Only state 1 stores anything locally; every other state is returned untouched.
                if (requestBean.state == 1) {
                    if (hasMessage) {
                        // The user's own message is stored with type 1, the same type as a "c"
                        // entry from the server.
                        val fBean = AppFeedbackInfo()
                        fBean.message_type = 1
                        // servertime is in milliseconds and the row takes seconds, e.g.
                        // 1700000000123 becomes 1700000000.
                        fBean.message_time = WelderexAppEnvApi.servertime / 1000      // 秒
                        fBean.message_content = message
                        FeedbackStore.insert(fBean, true)
                    }
                    val messages = requestBean.messages
                    if (!messages.isNullOrEmpty()) {
                        // key: message time, value: type flag ("c", "s" or "a"), a separator, then the content
                        for ((time, value) in requestBean.messages!!) {
                            val fBean = AppFeedbackInfo()
                            // The value must hold at least two characters, e.g. "s:hi" gives flag
                            // "s" and content "hi". A shorter value throws, the outer catch
                            // returns a -17 bean, and messages already stored in this loop stay
                            // stored.
                            val flag = value.substring(0, 1)
                            val content = value.substring(2)
                            // An unknown flag leaves message_type at its default.
                            when (flag) {
                                "s" -> fBean.message_type = 2
                                "c" -> fBean.message_type = 1
                                "a" -> fBean.message_type = 3
                            }
                            // A key that is not a decimal number throws here and ends in the same
                            // -17 result as a short value.
                            fBean.message_time = time.toLong()
                            fBean.message_content = content
                            FeedbackStore.insert(fBean, false)
                        }
                        // The listener fires only when the server returned messages, not after
                        // storing the user's message alone.
                        AppBaseApplication.getInstance().feedbackUpdateListener?.invoke()
                    }
                }
                requestBean
            } catch (e: Exception) {
                WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                val noNetwork = AppBaseApplication.getInstance().getString(R.string.hub_prompt_no_network)
                AppBaseRequestBean(-17, noNetwork)
            }
        }

        /**
         * 领券
         */
        fun genCoupon(nid: String, grant: String, couponId: String?, couponList: List<GenCouponBean>?, isDilate: Boolean?): GenCouponBean {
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
            val url = ServerConfig.buildUrl("grant.", "addexpgethongbao.php?", WelderexAppEnvApi.ts)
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
                    val cid = HttpRequestHelper.cid
                    if (!cid.isNullOrEmpty()) {
                        cdataJson.put("cid", cid)
                        ServerConfig.putCommonParams(cdataJson)
                        couponData(cdataJson)
                        val cdata = cdataJson.toString()
                        val beanClass: Class<*> = GenCouponBean::class.java
                        val result: GenCouponBean? = if (!url.isNullOrEmpty()) {
                            if (!HttpRequestHelper.onApiCallLimitedCheck(url)) {
                                WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$url")
                                null
                            } else if (WelderexAppEnvApi.isAgreeWelderexProtocol) {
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
                            WelderexAppEnvApi.servertime = result.servertime?.toLongOrNull() ?: 0L
                            WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                        }
                    }
                } catch (e: Exception) {
                    WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                }
                val defaultBean = GenCouponBean::class.java.newInstance()
                defaultBean.state = -17
                defaultBean.msg = AppBaseApplication.getInstance().getString(R.string.hub_prompt_no_network)
                defaultBean
            }
            // genCoupon has no outer catch, so an exception while enriching or reporting reaches
            // the caller.
            if (requestBean.isSuccess) {
                WelderexLogApi.dLog("[EVENT] genCoupon() success")
                // The requested nid is copied onto the response and each listed coupon, whatever
                // the server sent.
                requestBean.nid = nid
                // 领券活动的规则
                val mBean = PromotionStore.getPromotion(nid)
                // If no promotion is stored for nid, the listed coupons get null rule fields.
                requestBean.list?.forEach {
                    it.nid = nid
                    it.applylist = mBean?.condition?.applylist
                    it.applyall = mBean?.condition?.applyall
                    it.couponname = mBean?.condition?.couponname
                }
                // This block is skipped when no promotion is stored, so the top-level rule fields
                // keep whatever the server sent.
                mBean?.apply {
                    requestBean.applylist = condition?.applylist
                    requestBean.applyall = condition?.applyall
                    requestBean.couponname = condition?.couponname
                }
                // Serialized after the rule fields are filled in, so the reported event carries
                // them.
                val body = WelderexAppJsonApi.toJson(WelderexAppJsonApi.moshi.adapter(GenCouponBean::class.java), requestBean, "")
                EventTracker.report(0, "1203", body)
            }
            return requestBean
        }

        fun getCid(): String? = HttpRequestHelper.cid

        suspend fun getPricePageResource(pageType: String, dtypeIds: List<String>?) {
            HttpRequestHelper.getResPriceBean(pageType, dtypeIds)
        }

        /**
         * Returns null when action is null or empty, when the response is empty, or when it is not
         * a JSON object.
         */
        fun getPromotionPersonalData(action: String?, nid: String?): AppPersonalDataInfo? {
            var requestData: AppPersonalDataInfo? = null
            if (action.isNullOrEmpty()) {
                WelderexLogApi.nLog("getPromotionPersonalData() failed action=$action nid=$nid")
            } else {
                val responseData = HttpRequestHelper.getPersonalData("pay.", "personal_data.php?") { json ->
                    json.put("action", action)
                    json.put("nid", nid)
                }
                if (!responseData.isNullOrEmpty()) {
                    try {
                        val jsonObj = JSONObject(responseData)
                        requestData = AppPersonalDataInfo()
                        // Missing fields fall back to org.json defaults: 0 for state, "" for msg
                        // and null for client_data.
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
    }
}
