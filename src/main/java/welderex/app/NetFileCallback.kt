package welderex.app

import com.welderex.log.api.WelderexLogApi

import java.io.IOException

class NetFileCallback(
    private val url: String,
    private val callback: (String, ByteArray?) -> Unit,
    private val startTimeMillis: Long,
    private val dsdJpeg: Boolean,
) : p10 {

    override fun e(call: yr2, e: IOException) {
        WelderexLogApi.error(HttpClientManager.instance.tag, "requestNetFile()->$url onFailure() error=${e.message}")
        // On failure the callback always receives a null body for this url.
        callback.invoke(url, null)
    }

    override fun c(call: yr2, response: jw2) {
        WelderexLogApi.debug(HttpClientManager.instance.tag, "requestNetFile() url=$url response protocol=${response.b_3} contentType=${response.g?.u()}")
        HttpClientManager.instance.logPublicIp(response)

        var rspBody = response.g?.s()
        val length = rspBody?.size ?: 0
        val diff = System.currentTimeMillis() - startTimeMillis
        WelderexLogApi.uLog("requestNetFile($diff)->$url isDsdJpeg=$dsdJpeg response=${response.d} rsp len=$length")

        // The callback fires only for a non-empty body when response.u() holds; otherwise it is
        // never invoked.
        if (length > 0 && response.u()) {
            if (dsdJpeg) {
                // For dsdJpeg the body becomes bq.n(body, 2, length - 2); a 10-byte body gives
                // arguments 2 and 8.
                rspBody = bq.n(rspBody!!, 2, length-2)
            }
            callback.invoke(url, rspBody)
        }
    }

}
