/*
 * Holds lazily built, shared OkHttp clients and a blocking helper that returns raw response bytes.
 * dnsClient is the base client: 10-second timeouts, a random ping interval, retries, and a custom
 * interceptor, DNS, event listener and hostname verifier. callClient and timeoutClient derive from
 * dnsClient through newBuilder, so they keep all of its settings and only lengthen timeouts.
 * request2 resolves a content type, builds a body, merges the caller's headers and runs the call
 * on dnsClient. It then records the public IP from the response headers and returns the body
 * bytes, or null on a blank url or any exception.
 */
package welderex.app

import com.welderex.log.api.WelderexLogApi
import com.welderex.request.api.WelderexRequestDns
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class NetworkHub {

    companion object RequestHelper {

        private val tagName = lazy {
            NetworkHub::
            class.java
            .simpleName
        }

        private val cpuCount = lazy { Runtime.getRuntime().availableProcessors() }.value

        private val dnsClient = lazy {
            // The ping interval is drawn once, when this client is built. Clients derived from it
            // keep that same value.
            OkHttpClient.Builder()
                .connectTimeout(10_000, TimeUnit.MILLISECONDS)
                .readTimeout(10_000, TimeUnit.MILLISECONDS)
                .writeTimeout(10_000, TimeUnit.MILLISECONDS)
                // 50~54 秒之间随机的心跳间隔
                .pingInterval((50L..54L).random(), TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(RequestInterceptor())
                .dns(WelderexRequestDns())
                .eventListener(RequestEventListener())
                .hostnameVerifier(RequestHostnameVerifier())
                .build()
        }

        /**
         * Only the connect timeout rises to 30 seconds; read and write stay at the base 10
         * seconds.
         */
        private val callClient = lazy {
            //后面会将DNS设置到newBuilder中导致Dns被替换成当前客户端Dns(目前和上面dnsClient底下的都一样)，没有必要再进行设置
            getDnsClient()
                .newBuilder()
                .connectTimeout(30_000, TimeUnit.MILLISECONDS)
                .build()
        }

        /**
         * All three timeouts become 30 seconds here.
         */
        private val timeoutClient =
            lazy {
                //后面会将DNS设置到newBuilder中导致Dns被替换成当前客户端Dns(目前和上面dnsClient底下的一样)，没有必要再进行设置
                getDnsClient()
                    .newBuilder()
                    .connectTimeout(30_000, TimeUnit.MILLISECONDS)
                    .readTimeout(30_000, TimeUnit.MILLISECONDS)
                    .writeTimeout(30_000, TimeUnit.MILLISECONDS)
                    .build()
            }

        // 从响应头获取当前公网IP
        fun logPublicIp(response: Response?) {
            val headers = response
                ?.headers
            var ip = headers
                ?.get("client-ip")
                ?: headers
                    ?.get("Client-IP")

            WelderexLogApi.debug(getTag(), "[ip] url=${response?.request?.url} ($ip)")
            // A null response or a missing header yields a null ip. That is logged but never
            // passed to setPublicIp.
            if (!ip.isNullOrEmpty()) {
                WelderexRequestDns.instance.setPublicIp(ip)
            }
        }

        /**
         * Each getter builds its client on first use. Kotlin's default lazy is synchronized, so
         * concurrent first calls share one instance.
         */
        fun getDnsClient(): OkHttpClient = dnsClient.value
        fun getTimeoutClient(): OkHttpClient = timeoutClient.value
        fun getCallClient(): OkHttpClient = callClient.value

        /**
         * @param body 要发送的内容
         * @param post true: 用POST方式发送数据
         * @param encrypted true: body 已加密
         * @param headers 附加的参数
         */
        fun request2( url: String?,body: String?, encrypted: Boolean, post: Boolean, headers: Headers?): ByteArray? {
            val start = System.currentTimeMillis()
            var len = 0
            var response: Response? = null
            try {
                var contentType = headers?.get("Content-Type")
                // A null or empty url returns null before anything is built. The finally block
                // still logs the attempt.
                if (url.isNullOrEmpty()) {
                    return null
                } else {
                    contentType = resolveContentType(body, encrypted, post, contentType)
                }

                val requestBody: RequestBody? = getRequestBody2(body, contentType)

                // 创建一个Request
                val builder = Request.Builder().url(url)
                    .addHeader("Content-Type", contentType)
                    .addHeader("header_key_encrypt", if (encrypted) "1" else "0")
                // 附加的参数中的 Content-Type 覆盖默认值
                if ((headers?.size ?: 0) > 0) {
                    // Only Content-Type is removed before re-adding, so the caller's value
                    // replaces the default while other names are appended. The body's media type
                    // still comes from the resolved content type. For a name with several values,
                    // headers[name] yields only the last one.
                    for (name in headers!!.names()) {
                        if (name == "Content-Type") {
                            builder.removeHeader(name)
                        }
                        val value = headers[name]
                        if (value != null) {
                            builder.addHeader(name, value)
                        }
                    }
                }

                if (post)
                    // If post is true but no body was built, no method is set and the builder's
                    // default GET is sent.
                    requestBody?.let { builder.method("POST", it) }
                else
                    builder.method("GET", null)

                // execute() blocks the calling thread, so request2 must not be called on the
                // Android main thread.
                response = getDnsClient()
                    .newCall(builder.build())
                    .execute()
                logPublicIp(response)
                WelderexLogApi.debug(getTag(), "request() url=${url} response protocol=${response.protocol} contentType=${response.body?.contentType()}")
                // bytes() reads the whole body and closes it, which releases the response
                // connection.
                val bytes = response.body?.bytes()
                len = bytes?.size ?: 0
                val success = response.isSuccessful
                val code = response.code
                // A non-success status still returns the bytes; only the error log differs. The
                // body is decoded as UTF-8 for that log when it is non-empty.
                if (!success) {
                    runCatching {
                        WelderexLogApi.error(getTag(), "requestNetData() url=${url} response=${code} data=${len.takeIf { it > 0 }?.let { bytes?.toString(charset = Charsets.UTF_8)} ?: "null"}")
                    }
                }
                return bytes
            } catch (e: Exception) {
                // Every exception is logged and swallowed, ending at return null. Callers cannot
                // tell a failure from a blank url.
                WelderexLogApi.exception(getTag(), e)
            } finally {
                WelderexLogApi.uLog("[MT] request(${System.currentTimeMillis() - start}) url=${url} response=${response?.code} dataLen=${len}")
            }
            return null
        }

        /**
         * The form-urlencoded branch always yields an empty body, whatever body holds.
         */
        private fun getRequestBody2(
            body: String?,
            contentType: String,
        ) = when (contentType) {
            "application/x-www-form-urlencoded" -> "".toRequestBody(contentType.toMediaTypeOrNull())
            "application/json",
            "application/ssml+xml" -> (body ?: "").toRequestBody(contentType.toMediaTypeOrNull())

            "application/octet-stream" -> {
                // Octet-stream with a null body gives no RequestBody. resolveContentType picks
                // octet-stream only for non-empty bodies, but a caller's header cannot reach this
                // branch since the header is read before resolving.
                if (body == null)
                    null
                else {
                    val bytes = body.toByteArray(charset = Charsets.UTF_8)
                    bytes.toRequestBody(contentType.toMediaTypeOrNull(), 0, bytes.size)
                }
            }
            else -> (body ?: "").toRequestBody(contentType.toMediaTypeOrNull())
        }


        /**
         * Encryption with a non-empty body overrides everything. For example, encrypted with body
         * "x" gives octet-stream even for GET. Encrypted with an empty body and post gives the
         * caller's type or application/json. Any non-post call gives form-urlencoded.
         */
        private fun resolveContentType(
            body: String?,
            encrypted: Boolean,
            post: Boolean,
            contentType: String?,
        ): String = if (encrypted && !body.isNullOrEmpty()) {
            "application/octet-stream"
        } else if (post) {
            contentType.takeIf { !it.isNullOrEmpty() } ?: "application/json"
        } else {
            "application/x-www-form-urlencoded"
        }

        /**
         * The annotation lets Java call NetworkHub.getTag() without going through the
         * RequestHelper companion.
         */
        @JvmStatic
        fun getTag() = tagName.value

    }
}
