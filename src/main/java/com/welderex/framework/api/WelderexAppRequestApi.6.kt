package com.welderex.framework.api

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.repo.network.pojo.AppBaseRequestBean
import com.welderex.framework.repo.network.pojo.OrderRequestBean
import com.welderex.framework.repo.network.pojo.PayReceiptNotifyBean
import com.welderex.framework.repo.network.pojo.ReNewBean
import com.welderex.log.api.WelderexLogApi
import com.welderex.request.api.WelderexRequestClient
import com.welderex.request.pojo.WelderexResponseInfo
import welderex.app.CursorHelper
import welderex.app.DomainKeys
import welderex.app.DownloadProgressTask
import welderex.app.DownloadUtils
import welderex.app.FlagHolder
import welderex.app.GoodsQueryBody
import welderex.app.HashHelper
import welderex.app.HttpRequestHelper
import welderex.app.InDownloadQueueCallback
import welderex.app.JsonParser
import welderex.app.LongHolder
import welderex.app.PriceDetailsQuery
import welderex.app.ReceiptNotifyRequest
import welderex.app.ServerConfig
import welderex.app.StartDownloadCallback
import welderex.app.TimerFactory
import welderex.app.toGrantList
import org.json.JSONArray
import org.json.JSONObject

class WelderexAppRequestApi {

    companion object {

        @Deprecated("ClearText Request Not Recommended!", ReplaceWith("nothing"))
        fun request(url: String, isEncrypt: Boolean, isPost: Boolean): String? {
            // Returns null without any network call until the user has agreed to the privacy
            // protocol.
            return if (!WelderexAppEnvApi.isAgreeWelderexProtocol()) {
                WelderexLogApi.wLog("[protocol] user has not agreed to the examplesoft privacy policy. url=$url")
                null
            } else {
                WelderexRequestClient.requestNetData(url, isEncrypt, isPost, null)
            }
        }

        fun requestNetDataV5(url: String?, cdata: ByteArray?): WelderexResponseInfo? {
            return HttpRequestHelper.requestNetDataV5(url, cdata)
        }

        fun stringRequest(domain: String, api: String, dataCollector: ((JSONObject) -> Unit)?): String? {
            return HttpRequestHelper.requestString(domain, api, dataCollector)
        }

        fun streamTranslationRequest(
            sentence: String,
            onMessage: ((isLast: Boolean, loadContent: String?) -> Unit),
            onError: ((Throwable?) -> Unit)
        ) {
            // Stream mode 1 is translation. streamGrammarAnalysisRequest uses mode 2 with the same
            // callbacks.
            HttpRequestHelper.streamRequest(1, sentence, onMessage, onError)
        }

        fun streamGrammarAnalysisRequest(
            sentence: String,
            onMessage: ((isLast: Boolean, loadContent: String?) -> Unit),
            onError: ((Throwable?) -> Unit)
        ) {
            HttpRequestHelper.streamRequest(2, sentence, onMessage, onError)
        }

        inline fun <reified T> jsonBeanRequest(
            domain: String,
            api: String,
            dataCollector: ((JSONObject) -> Unit)?
        ): T? {
            // The URL is built before the try, so a failure in buildUrl is not turned into the -17
            // bean.
            val url = ServerConfig.buildUrl(domain, api, WelderexAppEnvApi.getTs())
            try {
                WelderexLogApi.debug(
                    HttpRequestHelper.getLogTag(),
                    "jsonBeanRequest() T::class.java=${T::class.java} must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
                )
                val loginUserInfo = WelderexAppAccountApi.getLoginUserInfo()
                val cdataJson = JSONObject()
                // A uid of "0" counts as logged out, so no credentials are attached.
                if (loginUserInfo != null && !loginUserInfo.uid.isNullOrEmpty() && loginUserInfo.uid != "0") {
                    cdataJson.put("uid", loginUserInfo.uid)
                    cdataJson.put("auth", loginUserInfo.auth)
                    cdataJson.put("mob", loginUserInfo.mobile)
                }
                val cid = HttpRequestHelper.getCid()
                // Without a cid nothing is sent, and the caller gets the -17 "no network" bean
                // even when the network is up.
                if (!cid.isNullOrEmpty()) {
                    cdataJson.put("cid", cid)
                    ServerConfig.appendCommonParams(cdataJson)
                    // This runs after the common params are added, so the collector can overwrite
                    // any of them because JSONObject.put replaces existing keys.
                    dataCollector?.invoke(cdataJson)
                    val result = requestServerData<T>(cdataJson.toString(), url)
                    val resultBean = result as? AppBaseRequestBean
                    if (resultBean != null) {
                        // A bean with state -1 is never returned. The clock is recalibrated and
                        // the caller gets the -17 bean, so it has to repeat the call itself to use
                        // the corrected time.
                        if (resultBean.state != -1) {
                            return result
                        }
                        // state -1: the local time is off, calibrate it with the server time
                        WelderexAppEnvApi.setServertime(resultBean.servertime?.toLongOrNull() ?: 0L)
                        WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                    }
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(HttpRequestHelper.getLogTag(), e)
            }
            // T must have a no-argument constructor and extend AppBaseRequestBean, because every
            // failure path builds this bean reflectively; this sits outside the try, so a wrong T
            // throws to the caller instead of returning.
            val failedBean = T::class.java.newInstance() as AppBaseRequestBean
            // Every failure gets state -17 with the no-network message: a missing cid, a limited
            // or unconsented call, an empty or unparsable response, a null parse or an exception.
            failedBean.state = -17
            failedBean.msg = AppBaseApplication.getContext().getString(R.string.hub_prompt_no_network)
            return failedBean as T
        }

        inline fun <reified T> jsonBeanDataUploadRequest(
            domain: String,
            api: String,
            fileBuffer: ByteArray,
            dataCollector: ((JSONObject) -> Unit)?
        ): T? {
            val url = ServerConfig.buildUrl(domain, api, WelderexAppEnvApi.getTs())
            try {
                WelderexLogApi.debug(
                    HttpRequestHelper.getLogTag(),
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
                        // As in jsonBeanRequest, state -1 only recalibrates the clock and then
                        // falls through to the -17 bean.
                        if (resultBean.state != -1) {
                            return result
                        }
                        // state -1: the local time is off, calibrate it with the server time
                        WelderexAppEnvApi.setServertime(resultBean.servertime?.toLongOrNull() ?: 0L)
                        WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                    }
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(HttpRequestHelper.getLogTag(), e)
            }
            val failedBean = T::class.java.newInstance() as AppBaseRequestBean
            failedBean.state = -17
            failedBean.msg = AppBaseApplication.getContext().getString(R.string.hub_prompt_no_network)
            return failedBean as T
        }

        inline fun <reified T> requestServerData(cdata: String, url: String?): T? {
            if (!url.isNullOrEmpty()) {
                // The call limit is checked before consent, so a limited URL logs the limit
                // warning even when consent is missing.
                if (!HttpRequestHelper.onApiCallLimitedCheck(url)) {
                    WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$url")
                } else if (WelderexAppEnvApi.isAgreeWelderexProtocol()) {
                    // T picks the decoding: ByteArray returns the raw buffer, String returns the
                    // text, and any other type is parsed by the Moshi adapter.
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
                                    HttpRequestHelper.getLogTag() + "->requestServerData() url=" + url + " sdata=" + sdata
                                )
                                WelderexLogApi.exception(HttpRequestHelper.getLogTag(), e)
                                null
                            }
                        }
                    }
                    // Only a non-null result is recorded as a call, so failed or unparsable
                    // responses do not count toward the limit.
                    if (result != null) {
                        HttpRequestHelper.onApiCalled(url)
                    }
                    return result
                } else {
                    WelderexLogApi.wLog("[protocol] user has not agreed to the examplesoft privacy policy. url=$url")
                }
            }
            // A null or empty URL, a limited call or missing consent all give null.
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
            // The grant string is split into a list here. buildOrder receives only the list.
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
                    WelderexLogApi.exception(HttpRequestHelper.getLogTag(), e)
                }
                // A body that is not JSON or has no "state" falls through to the -17 bean.
                if (data != null && !data.isNull("state")) {
                    val state = data.optInt("state")
                    val msg = data.optString("msg")
                    val orderId = data.optString("order_id")
                    // Only states 1 and 4 count as success, and orderData is filled only for them.
                    // Any other state keeps the server's state, msg and order_id for the caller.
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
            resultBean.msg = AppBaseApplication.getContext()
                .getString(R.string.hub_prompt_no_network)
            return resultBean
        }

        fun reLoginWithReNew(token: String, uid: String, auth: String): ReNewBean {
            return HttpRequestHelper.reLogin(token, uid, auth)
        }



        fun receiptDataNotify(grant: String?, grants: List<String>?, orderId: String?, receiptData: String): PayReceiptNotifyBean? {
            // At least one of grant or grants must be non-empty, or nothing is sent and null is
            // returned.
            val error = (grant.isNullOrEmpty() && grants.isNullOrEmpty())
            if (error) {
                WelderexLogApi.eLog(HttpRequestHelper.getLogTag() + "->receiptDataNotify() failed grant=" + grant + " grants=" + grants)
                return null
            }
            val paramIterator: (JSONObject) -> Unit = ReceiptNotifyRequest(receiptData, orderId, grant, grants)
            return jsonBeanRequest<PayReceiptNotifyBean>("pay.", "receipt_huawei_notify.php?", paramIterator)
        }

        fun priceDetails() {
            try {
                val tmpTime = System.currentTimeMillis()
                val result = HttpRequestHelper.requestString("pay.", "price_details.php?", PriceDetailsQuery)
                // Short bodies such as "{}" or "[]" are skipped, so DomainKeys keeps its previous
                // data.
                if (result != null && result.length > 2) {
                    if (JsonParser.isJson(result)) {
                        val data = JSONObject(result)
                        DomainKeys.update(data)
                    }
                }
                WelderexLogApi.dLog("priceDetails() update data time=${System.currentTimeMillis() - tmpTime}")
            } catch (e: Throwable) {
                WelderexLogApi.exception(HttpRequestHelper.getLogTag(), e)
            }
        }

        /**
         * download method.
         */
        fun startDownload(url: String?, fileName: String?, onlyWifi: Boolean, notificationVisiable: Boolean,notificationTitle: String? ,notificationDescription: String?): Boolean {
            val downloadTaskId = LongHolder()
            downloadTaskId.value = -1
            var result = false
            if (url.isNullOrEmpty()) {
                WelderexLogApi.nLog(DownloadUtils.getLogTag() + "->startDownload() failed url=$url is null!")
                result = false
            } else {
                // The Wi-Fi check only shows a toast. The request below still allows mobile
                // networks.
                if (onlyWifi) {
                    if (!isWifiAvailable(AppBaseApplication.getContext())) {
                        WelderexAppUiApi.showToast(R.string.hub_prompt_download_in_mobile_network)
                    }
                }
                val downloadManager = DownloadUtils.getDownloadManager()
                val cursor = downloadManager?.query(DownloadManager.Query())
                // If a download for this URL is already in the manager, the callback stores its id
                // and no second request is queued.
                CursorHelper.forEachRow(cursor, StartDownloadCallback(url, downloadTaskId))
                if (downloadTaskId.value < 0) {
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
                        if (fileName != null) fileName else HashHelper.toMD5Hex(url)// 需要下载的文件
                    //存储地址
                    request.setDestinationInExternalFilesDir(
                        AppBaseApplication.getContext(),
                        Environment.DIRECTORY_DOWNLOADS, fileNameFinal.toString()
                    )
                    //设置文件类型
                    val mimeString = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(url)
                    request.setMimeType(mimeString)
                    request.setVisibleInDownloadsUi(false)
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
                    WelderexLogApi.nLog(DownloadUtils.getLogTag() + "->insertDownloadTask() downloadId=" + downloadTaskId.value)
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
            try {
                // 下载进度
                val timerOld = DownloadUtils.timer
                // The old timer is cancelled first so only one progress task runs at a time. A
                // cancelled Timer cannot be scheduled again, so a new one is created.
                timerOld?.purge()
                timerOld?.cancel()
                val timer = TimerFactory.create("download_progress_timer")
                // The argument order is delay, then period: countDownInterval is the initial delay
                // and millisInFuture is the repeat period.
                timer.scheduleAtFixedRate(
                    DownloadProgressTask(
                        url,
                        downloadProgressCallback,
                        installAction
                    ), countDownInterval, millisInFuture
                )
                DownloadUtils.timer = timer
            } catch (e: Exception) {
                WelderexLogApi.exception(DownloadUtils.getLogTag(), e)
            }
        }

        fun isInDownloadQueue(specifyUri: String?): Boolean {
            val isDownloading = FlagHolder()
            // With an empty URI, the holder's initial value is returned and the manager is never
            // queried.
            if (specifyUri.isNullOrEmpty()) {
                return isDownloading.value
            }
            val downloadManager = DownloadUtils.getDownloadManager()
            val cursor = downloadManager?.query(DownloadManager.Query())
            CursorHelper.forEachRow(cursor, InDownloadQueueCallback(specifyUri, isDownloading))
            WelderexLogApi.debug(DownloadUtils.getLogTag(), "isInDownloadQueue() specifyUri=$specifyUri isDownloading=${isDownloading.value}")
            return isDownloading.value
        }



        fun isNetworkAvailable(context: Context?): Boolean {
            return WelderexRequestClient.isNetworkAvailable(context)
        }

        fun isWifiAvailable(context: Context?): Boolean {
            return WelderexRequestClient.isWifiAvailable(context)
        }

        fun renew(): ReNewBean {
            // Passing all nulls asks reLogin to renew with no explicit token, uid or auth.
            return HttpRequestHelper.reLogin(null, null, null)
        }
    }
}
