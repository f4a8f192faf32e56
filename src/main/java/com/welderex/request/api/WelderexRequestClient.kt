/*
 * Blocking and callback-based HTTP helpers built on OkHttp. They download whole bodies as bytes or
 * into a file, POST raw bytes or strings, and read "data:" event lines from chat-style endpoints;
 * connectivity checks and client shutdown sit alongside. Each request method builds an okhttp3
 * Request and runs it on a client taken from RequestHelper's getTimeoutClient, getDnsClient or
 * getCallClient. Most methods log elapsed time and status from a finally block and report failure
 * as a null return or an onError callback instead of throwing. Methods that call execute() block
 * the calling thread until the response is read.
 */
package com.welderex.request.api

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.welderex.log.api.WelderexLogApi
import com.welderex.request.constant.AppRspMode
import com.welderex.request.pojo.WelderexResponseInfo
import welderex.app.NetFileCallback
import welderex.app.ProgressResponseBody
import okhttp3.Headers
import welderex.app.NetworkHub.RequestHelper
import java.io.File
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * Stateless singleton: the only shared state is the clients RequestHelper hands out, so
 * releaseRequest affects every later call on the DNS and call clients.
 */
object WelderexRequestClient {

    /**
     * Synchronous GET of a whole resource. It returns null for a null or empty url, a non-2xx
     * status, an empty body or any exception, so callers cannot tell these cases apart. With
     * isDsdJpeg the first and last two bytes are dropped, so a 100-byte body yields indices 2 to
     * 97, which is 96 bytes.
     */
    fun requestNetFile(
        url: String?,
        isDsdJpeg: Boolean = false,
        onProgress: ((currentRange: Long, totalContentLength: Long) -> Unit)? = null
    ): ByteArray? {
        val startTime = System.currentTimeMillis()
        var rsp: Response? = null
        var rspLen = 0
        var result: ByteArray? = null

        try {
            // The return inside try still runs the finally block, so the early exit is logged with
            // a null response code.
            if (url == null || url.isEmpty()) {
                return null
            }

            val build = Request.Builder().apply {
                url(url)
                // The open-ended range asks for the resource from offset 0. A 206 Partial Content
                // reply still passes isSuccessful, which accepts any 2xx code.
                header("Range", "bytes=0-")
            }
            rsp = RequestHelper.getTimeoutClient().newCall(build.build()).execute()
            RequestHelper.logPublicIp(rsp)
            val body = rsp.body
            WelderexLogApi.debug(RequestHelper.getTag(), "requestNetFile() url=$url response protocol=${rsp.protocol} contentType=${body?.contentType()}")
            var bb: ByteArray? = null
            // The body is only read through ProgressResponseBody on success, which is where
            // onProgress receives its (currentRange, totalContentLength) pairs; otherwise bb stays
            // null and rspLen 0.
            if (body != null && rsp.isSuccessful) {
                bb = ProgressResponseBody(body) { currentRange, totalContentLength ->
                    onProgress?.invoke(currentRange, totalContentLength)
                }.bytes()
            }
            rspLen = bb?.size ?: 0
            if (rspLen > 0) {
                // isDsdJpeg 时去掉首尾各2个字节
                result = if (isDsdJpeg) bb!!.copyOfRange(2, rspLen - 2) else bb
            }
        } catch (ex: Exception) {
            WelderexLogApi.exception(RequestHelper.getTag(), ex)
        } finally {
            // Closing in finally covers every exit path, including the early return and exceptions
            // thrown while reading.
            rsp?.body?.close()
            WelderexLogApi.uLog("requestNetFile(${System.currentTimeMillis() - startTime})->$url isDsdJpeg=$isDsdJpeg response=${rsp?.code} rsp len=$rspLen")
        }

        return result
    }


    /**
     * 异步下载文件
     */
    fun requestNetFileAsynchronous(
        url: String,
        isDsdJpeg: Boolean = false,
        downloadCallback: ((url: String, bb: ByteArray?) -> Unit)
    ) {
        try {
            val startTime = System.currentTimeMillis()
            val build = Request.Builder().apply {
                url(url)
                header("Range", "bytes=0-")
            }
            RequestHelper.getTimeoutClient().newCall(build.build()).enqueue(
                NetFileCallback(url, downloadCallback, startTime, isDsdJpeg)
            )
        } catch (ex: Exception) {
            // Reached when building or enqueueing throws. For example, OkHttp's url() rejects a
            // string that is not a valid http or https URL.
            WelderexLogApi.exception(RequestHelper.getTag(), ex)
            WelderexLogApi.error(RequestHelper.getTag(), "requestNetFile()->$url onFailure() error=${ex.message}")
            downloadCallback(url, null)
        }
    }

    /**请求网络二进制数据回调*/
    fun requestNetBuffer(url: String?, cdata: String?, isEncrypt: Boolean, isPost: Boolean, headers: Headers? = null): ByteArray? {
        val bb = RequestHelper.request2(url, cdata, isEncrypt, isPost, headers)
        WelderexLogApi.error(RequestHelper.getTag(), "requestNetBuffer() url=$url \ncdata=$cdata \nresult size=${bb?.size}")
        return bb
    }

    /**请求网络字符串回调*/
    fun requestNetData(url: String?, cdata: String, isEncrypt: Boolean, isPost: Boolean, headers: Headers? = null): String? {
        val bb = RequestHelper.request2(url, cdata, isEncrypt, isPost, headers)
        val result = if (bb == null) null else String(bb, Charsets.UTF_8)
        WelderexLogApi.error(RequestHelper.getTag(), "requestNetData() url=$url \ncdata=$cdata \nresult=$result")
        return result
    }

    @Deprecated("Not recommended!", ReplaceWith("nothing"))
    fun requestNetData(url: String?, isEncrypt: Boolean, isPost: Boolean, headers: Headers? = null): String? {
        val bb = RequestHelper.request2(url, null, isEncrypt, isPost, headers)
        val result = if (bb == null) null else String(bb, Charsets.UTF_8)
        WelderexLogApi.error(RequestHelper.getTag(), "requestNetData() url=$url \nresult=$result")
        return result
    }

    /**请求网络数据回调*/
    fun requestNetData(url: String?, cdata: ByteArray, isEncrypt: Boolean): String? {
        val startTime = System.currentTimeMillis()
        var rsp: Response? = null
        var rspLen = 0
        var bb: ByteArray? = null

        try {
            if (url != null && url.isNotEmpty()) {
                val requestBody = cdata.toRequestBody("application/octet-stream".toMediaTypeOrNull())

                //创建Request
                val request = Request.Builder().apply {
                    url(url)
                    addHeader("Content-Type", "application/octet-stream")
                    // The flag travels as a plain header, so the caller's bytes are sent exactly
                    // as given whatever isEncrypt says.
                    addHeader("header_key_encrypt", "${if (isEncrypt) "1" else "0"}")
                    method("POST", requestBody)
                }.build()

                //发送请求
                val response = RequestHelper.getDnsClient().newCall(request).execute()
                rsp = response
                RequestHelper.logPublicIp(response)
                val body = response.body
                WelderexLogApi.debug(RequestHelper.getTag(), "request() url=$url response protocol=${response.protocol} contentType=${body?.contentType()}")
                //解析响应
                val data = body?.bytes()
                rspLen = data?.size ?: 0
                if (!response.isSuccessful) {
                    // runCatching keeps a failure while formatting this log line from reaching the
                    // outer catch, so the error body is still returned below.
                    runCatching {
                        WelderexLogApi.error(RequestHelper.getTag(), "requestNetData() url=$url response=${response.code} data=${if (rspLen > 0) String(data!!, Charsets.UTF_8) else "null"}")
                    }
                }
                bb = data
            }
        } catch (ex: Exception) {
            WelderexLogApi.exception(RequestHelper.getTag(), ex)
        } finally {
            WelderexLogApi.uLog("request(${System.currentTimeMillis() - startTime}) url=$url response=${rsp?.code} dataLen=$rspLen")
        }

        // Decoding happens after the finally block, so every path that left bb null, including
        // exceptions, returns null here.
        val rspStr = if (bb == null) null else String(bb, Charsets.UTF_8)
        WelderexLogApi.error(RequestHelper.getTag(), "requestNetData() url=$url \ncdata=$cdata \nresult=$rspStr")
        return rspStr
    }

    /**请求文件回调*/
    fun requestNetFile(url: String?, filePath: String?, isDsdJpeg: Boolean = false, onProgress: ((currentRange: Long, totalContentLength: Long) -> Unit)? = null): String? {
        val startTime = System.currentTimeMillis()
        var rsp: Response? = null
        var rspLen = 0

        try {
            if (url == null || url.isEmpty()) {
                return null
            }

            val build = Request.Builder().apply {
                url(url)
                header("Range", "bytes=0-")
            }
            rsp = RequestHelper.getTimeoutClient().newCall(build.build()).execute()
            RequestHelper.logPublicIp(rsp)
            val body = rsp.body
            WelderexLogApi.debug(RequestHelper.getTag(), "requestNetFile() url=$url response protocol=${rsp.protocol} contentType=${body?.contentType()}")
            var bb: ByteArray? = null
            if (body != null && rsp.isSuccessful) {
                bb = ProgressResponseBody(body) { currentRange, totalContentLength ->
                    onProgress?.invoke(currentRange, totalContentLength)
                }.bytes()
            }

            var isFile = false
            // A null or empty path leaves isFile false. If the body is non-empty, filePath!! below
            // then throws, and the catch turns that into a null return.
            if (!(filePath == null || filePath.isEmpty())) {
                val file = File(filePath)
                isFile = file.exists()
            }

            rspLen = bb?.size ?: 0
            if (rspLen > 0) {
                if (isFile) {
                    File(filePath!!).delete()
                }
                if (isDsdJpeg) {
                    // Strips two bytes from each end before writing, exactly as the byte-returning
                    // overload does for isDsdJpeg.
                    File(filePath!!).writeBytes(bb!!.copyOfRange(2, rspLen - 2))
                } else {
                    File(filePath!!).writeBytes(bb!!)
                }
                // Returning from inside try still runs the finally block, which closes the body
                // and logs the byte count.
                return filePath
            }
        } catch (ex: Exception) {
            WelderexLogApi.exception(RequestHelper.getTag(), ex)
        } finally {
            rsp?.body?.close()
            WelderexLogApi.uLog("requestNetFile(${System.currentTimeMillis() - startTime})->$url filePath=$filePath isDsdJpeg=$isDsdJpeg response=${rsp?.code} rsp len=$rspLen")
        }

        return null
    }

    /**
     * Blocking POST of a JSON body with bearer authorization. It writes response_mode into the
     * caller's cdata object, which changes that object. On a non-2xx status only onError fires. In
     * streaming mode each text chunk arrives as onMessage(false, text), followed by
     * onMessage(true, null). Otherwise one onMessage(true, result) is sent, and onError may come
     * before it.
     */
    fun hdStreamRequest(url: String, apiKey: String, responseMode: AppRspMode, cdata: JSONObject, onMessage: (isFinish: Boolean, text: String?) -> Unit, onError: (Throwable) -> Unit) {
        val tag = RequestHelper.getTag()
        val startTime = System.currentTimeMillis()
        var rsp: Response? = null
        var rspLen = 0L
        try {
            cdata.put("response_mode", responseMode.value)

            val request = Request.Builder().apply {
                url(url)
                header("Authorization", "Bearer $apiKey")
                header("Content-Type", "application/json")
                method("POST", cdata.toString().toRequestBody(contentType = "application/json".toMediaTypeOrNull()))
            }.build()

            val response = RequestHelper.getCallClient().newCall(request).execute()
            rsp = response
            val body = response.body
            WelderexLogApi.debug(tag, "hdStreamRequest() url=$url response protocol=${response.protocol} contentType=${body?.contentType()} body contentLength=${body?.contentLength()}")

            if (!response.isSuccessful) {
                runCatching {
                    WelderexLogApi.error(tag, "hdStreamRequest() url=$url response=${response.code} message=${response.message}")
                }
                onError(IOException("HTTP error ${response.code}"))
                return
            }

            if (responseMode == AppRspMode.RESPONSE_MODE_STREAMING) {
                val responseBody = body?.source()
                if (body == null || responseBody == null) {
                    WelderexLogApi.error(tag, "hdStreamRequest() url=$url response=${response.code} Empty response body")
                    onError(IOException("Empty response body"))
                    return
                }

                // OkHttp reports -1 when the length is unknown, as is usual for streamed bodies,
                // so the logged dataLen can be -1.
                rspLen = body.contentLength()
                while (!responseBody.exhausted()) {
                    val line = responseBody.readUtf8Line() ?: continue
                    // Only event lines carrying "text_chunk" are parsed. For example, data:
                    // {"event":"text_chunk","data":{"text":"Hi"}} gives onMessage(false, "Hi"). A
                    // matching line that is not valid JSON throws to the outer catch, so onError
                    // fires and the final onMessage(true, null) is never sent.
                    if (line.startsWith("data:")) {
                        val jsonStr = line.removePrefix("data:").trim()
                        if (jsonStr.contains("text_chunk", ignoreCase = false)) {
                            val text = JSONObject(jsonStr).optJSONObject("data")?.optString("text")
                            if (!text.isNullOrEmpty()) {
                                onMessage(false, text)
                            }
                        }
                    }
                }
                onMessage(true, null)
            } else {
                // A null body sends neither callback in this branch.
                val bb = body?.bytes()
                rspLen = (bb?.size ?: 0).toLong()
                if (bb != null) {
                    var jsonStr: String? = null
                    val resultStr = try {
                        jsonStr = String(bb, Charsets.UTF_8)
                        // 去掉 markdown 代码块标记
                        JSONObject(jsonStr).optJSONObject("data")?.optJSONObject("outputs")?.optString("result")
                            ?.replace("```", "")?.replaceFirst("json\n", "")
                    } catch (ex: Exception) {
                        // A parse failure reports onError and yields null, and onMessage(true,
                        // null) still follows, so both callbacks fire.
                        onError(IOException("Response Data error sdata=$jsonStr"))
                        null
                    }

                    onMessage(true, resultStr)
                }
            }
        } catch (ex: Exception) {
            onError(ex)
        } finally {
            rsp?.body?.close()
            WelderexLogApi.uLog("hdStreamRequest(${System.currentTimeMillis() - startTime}) url=$url response=${rsp?.code} dataLen=$rspLen")
        }
    }

    /**
     * The text of one AI reply line: the first choice's "delta" (or "Message") content, each key
     * also read capitalized.
     */
    private fun choiceContent(jsonData: JSONObject): String? {
        val choiceItem = jsonData.optJSONArray("choices")?.optJSONObject(0) ?: jsonData.optJSONArray("Choices")?.optJSONObject(0)
        val choice = choiceItem?.let { it.optJSONObject("delta") ?: it.optJSONObject("Message") }
        // If "content" is missing or empty, the capitalized key is tried. optString returns "" for
        // an absent key, so a choice with neither key yields "" rather than null.
        return choice?.optString("content")?.ifEmpty { choice?.optString("Content") }
    }

    /**
     * Blocking POST whose Content-Type comes from the map's "Content-Type" entry, defaulting to
     * application/json. Every map entry is also sent as a trimmed header. Callbacks follow the
     * same pattern as hdStreamRequest, but replies are read from the "choices" or "Choices" array
     * through choiceContent.
     */
    fun aiStreamRequest(url: String, responseMode: AppRspMode, map: Map<String, String>?, body: String, onMessage: (isFinish: Boolean, text: String?) -> Unit, onError: (Throwable) -> Unit) {
        val tag = RequestHelper.getTag()
        val startTime = System.currentTimeMillis()
        var rsp: Response? = null
        var rspLen = 0L
        try {
            val infoType = map?.get("Content-Type") ?: "application/json"

            val request = Request.Builder().apply {
                url(url)
                method("POST", body.toRequestBody(contentType = infoType.toMediaTypeOrNull()))
                //Add the headers
                if (!map.isNullOrEmpty()) {
                    // addHeader appends rather than replaces, so a key that differs only by
                    // surrounding whitespace produces two headers.
                    map.forEach { (key, value) ->
                        addHeader(key.trim(), value.trim())
                    }
                }
            }.build()

            val response = RequestHelper.getCallClient().newCall(request).execute()
            rsp = response
            val body = response.body
            WelderexLogApi.debug(tag, "aiStreamRequest() url=$url response protocol=${response.protocol} contentType=${body?.contentType()} body contentLength=${body?.contentLength()}")

            if (!response.isSuccessful) {
                runCatching {
                    WelderexLogApi.error(tag, "aiStreamRequest() url=$url response=${response.code} message=${response.message}")
                }
                onError(IOException("HTTP error ${response.code}"))
                return
            }

            if (responseMode == AppRspMode.RESPONSE_MODE_STREAMING) {
                val responseBody = body?.source()
                if (body == null || responseBody == null) {
                    WelderexLogApi.error(tag, "aiStreamRequest() url=$url response=${response.code} Empty response body")
                    onError(IOException("Empty response body"))
                    return
                }

                rspLen = body.contentLength()
                while (!responseBody.exhausted()) {
                    val line = responseBody.readUtf8Line() ?: continue
                    if (!line.startsWith("data:")) {
                        continue
                    }
                    val jsonStr = line.removePrefix("data:").trim()
                    // The case-insensitive check skips event lines without a choices array, such
                    // as a closing data: [DONE], so they are never handed to the JSON parser.
                    if (jsonStr.contains("choices", ignoreCase = true)) {
                        val content = choiceContent(JSONObject(jsonStr))
                        if (!content.isNullOrEmpty()) {
                            onMessage(false, content)
                        }
                    }
                }
                onMessage(true, null)
            } else {
                // Non-streaming replies are still scanned as data: lines and joined into one
                // string. For example, contents "He" and "llo" followed by data: [DONE] give
                // onMessage(true, "Hello").
                val bb = body?.bytes()
                rspLen = (bb?.size ?: 0).toLong()
                if (bb != null) {
                    val builder = StringBuilder()
                    var sData: String? = null
                    try {
                        sData = String(bb, Charsets.UTF_8)

                        WelderexLogApi.debug(tag, "aiStreamRequest() url=$url sdata=$sData")

                        val lines = sData.split("\n")
                        for (line in lines) {
                            if (line.startsWith("data:")) {
                                val jsonStr = line.removePrefix("data:").trim()
                                // Lines after the terminator are ignored even if they carry more
                                // data.
                                if (jsonStr == "[DONE]") {
                                    break
                                }

                                val content = choiceContent(JSONObject(jsonStr))
                                if (!content.isNullOrEmpty()) {
                                    builder.append(content)
                                }
                            }
                        }
                    } catch (ex: Exception) {
                        // Unlike hdStreamRequest, whatever text was collected before the failure
                        // is still delivered by the onMessage call below.
                        onError(IOException("Response Data error sdata=$sData"))
                    }
                    onMessage(true, builder.toString())
                }
            }
        } catch (ex: Exception) {
            onError(ex)
        } finally {
            rsp?.body?.close()
            WelderexLogApi.uLog("aiStreamRequest(${System.currentTimeMillis() - startTime}) url=$url response=${rsp?.code} dataLen=$rspLen")
        }
    }

    /**
     * POSTs raw bytes as application/octet-stream on the DNS client with explicit Content-Length
     * and User-Agent headers. It returns the content type and body together only for a 2xx status
     * with a non-empty body. A null or empty url, null cdata, or any exception gives null.
     */
    fun requestNetDataV5(url: String?, cdata: ByteArray?): WelderexResponseInfo? {
        val startTime = System.currentTimeMillis()
        var bo: WelderexResponseInfo? = null
        var rsp: Response? = null
        var rspLen = 0

        try {
            if (url == null || url.isEmpty() || cdata == null) {
                return null
            }

            val requestBody = cdata.toRequestBody("application/octet-stream".toMediaTypeOrNull())

            //创建Request
            val request = Request.Builder().apply {
                url(url)
                addHeader("Content-Type", "application/octet-stream")
                addHeader("Content-Length", "${cdata.size}")
                addHeader("User-Agent", "ASRCLIENT/1.0")
                method("POST", requestBody)
            }.build()

            //发送请求
            val response = RequestHelper.getDnsClient().newCall(request).execute()
            rsp = response
            RequestHelper.logPublicIp(response)
            WelderexLogApi.debug(RequestHelper.getTag(), "requestNetDataV5() url=$url \nrequest->headers=${request.headers} \nresponse->headers=${response.headers} protocol=${response.protocol}")
            //解析响应
            val body = response.body
            val bb = body?.bytes()
            rspLen = bb?.size ?: 0
            if (rspLen > 0 && response.isSuccessful) {
                // A body without a content type turns into the text "null" through the string
                // template rather than a null value.
                val mediaType = "${body!!.contentType()}"
                bo = WelderexResponseInfo(mediaType, bb)
            }
        } catch (ex: Exception) {
            WelderexLogApi.exception(RequestHelper.getTag(), ex)
        } finally {
            WelderexLogApi.uLog("requestNetDataV5(${System.currentTimeMillis() - startTime}) url=$url req len=${cdata?.size} response=${rsp?.code} rsp len=$rspLen")
        }

        return bo
    }

    // 工具方法
    //------------------------------------------------------------------------------------------------------------------
    fun isWifiAvailable(context: Context?): Boolean {
        if (context == null) {
            return true
        }

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo = connectivityManager?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)

        if (networkInfo != null && networkInfo.state == NetworkInfo.State.CONNECTED) {
            return true
        }

        return false
    }

    /**
     * A null context counts as available. Otherwise it requires an active network that is both
     * connected and available, so no active network means false.
     */
    fun isNetworkAvailable(context: Context?): Boolean {
        if (context == null) {
            return true
        }

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        return !(activeNetworkInfo == null || !activeNetworkInfo.isConnected || !activeNetworkInfo.isAvailable)
    }

    /**
     * Exposes the same DNS client the byte-POST methods use, so settings or shutdowns applied
     * through it affect those methods too.
     */
    fun getAppOkHttpClient(): OkHttpClient {
        return RequestHelper.getDnsClient()
    }

    /**释放请求线程池资源*/
    fun releaseRequest() {
        RequestHelper.getDnsClient().dispatcher.executorService.shutdown()
        RequestHelper.getDnsClient().connectionPool.evictAll()
        RequestHelper.getDnsClient().cache?.close()
        RequestHelper.getCallClient().dispatcher.executorService.shutdown()
        RequestHelper.getCallClient().connectionPool.evictAll()
        RequestHelper.getCallClient().cache?.close()
    }
}
