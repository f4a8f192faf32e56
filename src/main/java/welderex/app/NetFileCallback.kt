/*
 * Handles the result of a file download request. It logs failures, the protocol, the public IP,
 * the timing and the body length, then hands the body bytes to the callback together with the url.
 */
package welderex.app

import com.welderex.log.api.WelderexLogApi
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import java.io.IOException

class NetFileCallback(
    private val url: String,
    private val callback: (String, ByteArray?) -> Unit,
    private val startTimeMillis: Long,
    private val dsdJpeg: Boolean,
) : Callback {

    /**
     * A transport failure reports null to the callback, so the caller learns of it.
     */
    override fun onFailure(call: Call, e: IOException) {
        WelderexLogApi.error(NetworkHub.getTag(), "requestNetFile()->$url onFailure() error=${e.message}")
        callback.invoke(url, null)
    }

    override fun onResponse(call: Call, response: Response) {
        WelderexLogApi.debug(NetworkHub.getTag(), "requestNetFile() url=$url response protocol=${response.protocol} contentType=${response.body?.contentType()}")
        NetworkHub.logPublicIp(response)

        var rspBody = response.body?.bytes()
        val length = rspBody?.size ?: 0
        // diff is measured after the whole body has been read, so it includes the download time.
        val diff = System.currentTimeMillis() - startTimeMillis
        WelderexLogApi.uLog("requestNetFile($diff)->$url isDsdJpeg=$dsdJpeg response=${response.code} rsp len=$length")

        // The callback fires only for a non-empty body when response.isSuccessful holds; otherwise it is
        // never invoked.
        if (length > 0 && response.isSuccessful) {
            if (dsdJpeg) {
                // Two bytes are dropped from each end; a 10-byte body keeps indices 2 to 7, which
                // is 6 bytes.
                rspBody = rspBody!!.copyOfRange(2, length-2)
            }
            callback.invoke(url, rspBody)
        }
    }

}
