package welderex.app

import android.content.Context
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppAuthApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppJsonApi
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.repo.db.pojo.AppAccountInfo
import com.welderex.framework.repo.network.pojo.AppBaseRequestBean
import com.welderex.framework.repo.network.pojo.OrderRequestBean
import com.welderex.framework.repo.network.pojo.ReNewBean
import com.welderex.log.api.WelderexLogApi
import com.welderex.request.api.WelderexRequestClient
import com.welderex.request.constant.AppRspMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * The request layer's shared steps: the client id, the per-script call limit, the request body
 * (account, client id, common fields, the request's own fields), the consent check, and the calls
 * the framework makes through them.
 */
object HttpRequestHelper {

    const val TAG = "HttpRequestHelper"

    /** Calls of one script allowed within a minute. */
    private const val CALLS_PER_MINUTE = 60
    private val calls = HashMap<String, ArrayDeque<Long>>()

    fun getCid(): String? = WelderexAppEnvApi.clientId

    /** False once the script of [url] was called CALLS_PER_MINUTE times within the last minute. */
    fun onApiCallLimitedCheck(url: String): Boolean = synchronized(calls) {
        val times = calls[url.substringBefore('?')] ?: return true
        val now = System.currentTimeMillis()
        while (times.isNotEmpty() && now - times.first() > 60_000L) times.removeFirst()
        times.size < CALLS_PER_MINUTE
    }

    fun recordApiCall(url: String) {
        synchronized(calls) { calls.getOrPut(url.substringBefore('?')) { ArrayDeque() }.addLast(System.currentTimeMillis()) }
    }

    /**
     * uid/auth/mob of a signed-in account, the client id, the common fields, then the request's
     * own fields; null without a client id (no request is made then).
     */
    private fun buildCdata(builder: ((JSONObject) -> Unit)?): JSONObject? {
        val cid = getCid()
        if (cid.isNullOrEmpty()) return null
        val cdata = JSONObject()
        val account = WelderexAppAccountApi.getLoginUserInfo()
        if (account != null && !account.uid.isNullOrEmpty() && account.uid != "0") {
            cdata.put("uid", account.uid)
            cdata.put("auth", account.auth)
            cdata.put("mob", account.mobile)
        }
        cdata.put("cid", cid)
        ServerConfig.appendCommonParams(cdata)
        builder?.invoke(cdata)
        return cdata
    }

    /** Whether [url] may be called now: within the call limit and with the privacy consent. */
    private fun mayCall(url: String): Boolean {
        if (!onApiCallLimitedCheck(url)) {
            WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$url")
            return false
        }
        if (!WelderexAppEnvApi.isAgreeWelderexProtocol()) {
            WelderexLogApi.wLog("[protocol] user has not agreed to the welderex privacy policy. url=$url")
            return false
        }
        return true
    }

    /** State -1 means the local clock is off: the server's time is taken. */
    private fun calibrate(sdata: String) {
        val json = runCatching { JSONObject(sdata) }.getOrNull() ?: return
        if (json.optInt("state") == -1) WelderexAppEnvApi.setServertime(json.optString("servertime").toLongOrNull() ?: 0L)
    }

    /** The raw answer of the script, or null when nothing was sent or nothing came back. */
    fun requestString(domain: String, api: String, builder: ((JSONObject) -> Unit)?): String? {
        val url = ApiUrlFactory.buildUrl(domain, api, WelderexAppEnvApi.ts)
        val cdata = buildCdata(builder) ?: return null
        if (!mayCall(url)) return null
        val sdata = WelderexRequestClient.requestNetData(url, cdata.toString(), true, true)
        if (!sdata.isNullOrEmpty()) {
            recordApiCall(url)
            calibrate(sdata)
        }
        return sdata
    }

    private fun <T> failed(clazz: Class<T>): T {
        val bean = clazz.newInstance()
        (bean as AppBaseRequestBean).state = -17
        bean.msg = AppBaseApplication.application.getString(R.string.hub_prompt_no_network)
        return bean
    }

    private fun <T> parse(clazz: Class<T>, sdata: String?): T? {
        if (sdata.isNullOrEmpty()) return null
        return try {
            WelderexAppJsonApi.moshi.adapter(clazz).fromJson(sdata)
        } catch (e: Exception) {
            WelderexLogApi.exception(TAG, e)
            null
        }
    }

    /** A bean of [clazz] from the script at [url]; state -17 when nothing usable came back. */
    fun <T> jsonBeanRequest(url: String, clazz: Class<T>, builder: ((JSONObject) -> Unit)?): T {
        val cdata = buildCdata(builder)
        if (cdata == null || !mayCall(url)) return failed(clazz)
        val sdata = WelderexRequestClient.requestNetData(url, cdata.toString(), true, true)
        val bean = parse(clazz, sdata) ?: return failed(clazz)
        recordApiCall(url)
        calibrate(sdata!!)
        return if ((bean as AppBaseRequestBean).state == -1) failed(clazz) else bean
    }

    /** As jsonBeanRequest, with [fileBuffer] sent after the request body. */
    fun <T> jsonBeanDataUploadRequest(url: String, fileBuffer: ByteArray?, clazz: Class<T>, builder: ((JSONObject) -> Unit)?): T {
        val cdata = buildCdata(builder) ?: return failed(clazz)
        return requestDataUpload(url, cdata.toString(), fileBuffer ?: ByteArray(0), clazz) ?: failed(clazz)
    }

    /**
     * Uploads: the body is the request's length in 3 bytes (big-endian), the request, then the
     * file. Null without consent or when no bean came back.
     */
    fun <T> requestDataUpload(url: String, cdata: String, fileBuffer: ByteArray, clazz: Class<T>): T? {
        if (!WelderexAppEnvApi.isAgreeWelderexProtocol()) {
            WelderexLogApi.wLog("[protocol] user has not agreed to the welderex privacy policy. url=$url")
            return null
        }
        val json = cdata.toByteArray(Charsets.UTF_8)
        val head = byteArrayOf((json.size shr 16 and 0xFF).toByte(), (json.size shr 8 and 0xFF).toByte(), (json.size and 0xFF).toByte())
        return parse(clazz, WelderexRequestClient.requestNetData(url, head + json + fileBuffer, true))
    }

    /**
     * Asks the server for the signed-in user's orders of [grants] and keeps them with
     * WelderexAppAuthApi; a grant the server does not return is removed.
     */
    fun auth(grants: JSONArray): Boolean {
        val sdata = requestString("grant.", "auth.php?") { it.put("grants", grants) } ?: return false
        val json = runCatching { JSONObject(sdata) }.getOrNull() ?: return false
        if (json.optInt("state") != 1) return false
        WelderexAppAuthApi.saveOrderInfos(List(grants.length()) { grants.optString(it) }, json.optJSONObject("orders") ?: JSONObject())
        return true
    }

    /** Tells the server the last sync time and keeps the time of this one. */
    fun appDataSync() {
        val prefs = AppBaseApplication.application.getSharedPreferences("welderex_app_sync", Context.MODE_PRIVATE)
        val sdata = requestString("datacenter.", "sync.php?") { it.put("last_sync", prefs.getLong("last_sync", 0L)) }
        if (runCatching { JSONObject(sdata!!).optInt("state") }.getOrNull() == 1) {
            prefs.edit().putLong("last_sync", WelderexAppEnvApi.servertime).apply()
        }
    }

    /**
     * Downloads [urls] into the cache folder of [dtype] (file name: md5 of the url), reporting
     * (total, saved, failed, finished) after each.
     */
    fun asynchronousRequestResourcesAndAutoCache(dtype: String, callback: ((Int, Int, Int, Boolean) -> Unit)?, urls: List<String>) {
        val dir = File(AppBaseApplication.application.cacheDir, dtype).apply { mkdirs() }
        val saved = AtomicInteger()
        val failed = AtomicInteger()
        if (urls.isEmpty()) callback?.invoke(0, 0, 0, true)
        for (url in urls) {
            WelderexRequestClient.requestNetFileAsynchronous(url) { _, bytes ->
                if (bytes != null) {
                    File(dir, WelderexAppStringApi.getMD5String(url).orEmpty()).writeBytes(bytes)
                }
                // Both counts are taken together, so exactly one call sees the batch finished.
                val (savedCount, failedCount) = synchronized(saved) {
                    if (bytes != null) saved.incrementAndGet() to failed.get() else saved.get() to failed.incrementAndGet()
                }
                callback?.invoke(urls.size, savedCount, failedCount, savedCount + failedCount == urls.size)
            }
        }
    }

    /** Renews the sign-in; the account the server answers with is kept. */
    fun reLogin(token: String?, uid: String?, auth: String?): ReNewBean {
        val sdata = requestString("passport.", "relogin.php?") {
            it.put("token", token)
            if (uid != null) it.put("uid", uid)
            if (auth != null) it.put("auth", auth)
        }
        val bean = parse(ReNewBean::class.java, sdata) ?: return failed(ReNewBean::class.java)
        if (bean.isSuccess && !bean.uid.isNullOrEmpty() && !bean.auth.isNullOrEmpty()) {
            val account = WelderexAppAccountApi.getLoginUserInfo() ?: AppAccountInfo()
            account.uid = bean.uid
            account.auth = bean.auth
            WelderexAppAccountApi.saveUserInfo(account)
        }
        return bean
    }

    /** Places an order for [grants]; the answer's state, message and order id. */
    fun buildOrder(
        grants: List<String>, ctype: String, quantity: String?, unlimited: Boolean?, coupons: JSONArray?,
        upcoupon: Boolean, appcoupon: String?, upcouponCert: String?
    ): OrderRequestBean {
        val sdata = requestString("pay.", "order.php?") {
            it.put("grants", JSONArray(grants))
            it.put("ctype", ctype)
            it.put("quantity", quantity)
            it.put("unlimited", unlimited)
            it.put("coupons", coupons)
            it.put("upcoupon", upcoupon)
            it.put("appcoupon", appcoupon)
            it.put("upcoupon_cert", upcouponCert)
        }
        val json = runCatching { JSONObject(sdata!!) }.getOrNull() ?: return failed(OrderRequestBean::class.java)
        return OrderRequestBean().apply {
            state = json.optInt("state")
            msg = json.optString("msg")
            orderId = json.optString("order_id")
            if (state == 1) orderData = json
        }
    }

    /**
     * The AI stream: mode 1 translates [sentence], mode 2 analyses its grammar; each piece of the
     * answer goes to [onMessage], the end as (true, null).
     */
    fun streamRequest(mode: Int, sentence: String, onMessage: (isLast: Boolean, loadContent: String?) -> Unit, onError: (Throwable?) -> Unit) {
        val url = ApiUrlFactory.buildUrl("ai.", "stream.php?", WelderexAppEnvApi.ts)
        val cdata = buildCdata { it.put("mode", mode).put("text", sentence) }
        if (cdata == null || !mayCall(url)) {
            onError(IllegalStateException("request refused url=$url"))
            return
        }
        recordApiCall(url)
        WelderexRequestClient.aiStreamRequest(url, AppRspMode.RESPONSE_MODE_STREAMING, mapOf("Content-Type" to "application/json"), cdata.toString(), onMessage, onError)
    }

    /** Fetches the price page of [pageType] and keeps it for the page. */
    suspend fun getResPriceBean(pageType: String, dtypeIds: List<String>?) = withContext(Dispatchers.IO) {
        val sdata = requestString("pay.", "price_page.php?") {
            it.put("pagetype", pageType)
            it.put("dtypes", JSONArray(dtypeIds ?: emptyList<String>()))
        }
        if (runCatching { JSONObject(sdata!!).optInt("state") }.getOrNull() == 1) {
            AppBaseApplication.application.getSharedPreferences("welderex_price_page", Context.MODE_PRIVATE)
                .edit().putString(pageType, sdata).apply()
        }
    }

    /** Sends the app's log text; true when the server took it. */
    fun uploadLog(logData: String?): Boolean {
        val sdata = requestString("log.", "log.php?") { it.put("log", logData.orEmpty()) }
        return runCatching { JSONObject(sdata!!).optInt("state") }.getOrNull() == 1
    }
}
