/*
 * Hooks into OkHttp's call events and logs only the calls that fail, with the request URL and the
 * I/O error message.
 */
package welderex.app

import com.welderex.log.api.WelderexLogApi
import okhttp3.Call
import okhttp3.EventListener
import java.io.IOException

/**
 * Logs the request layer's calls that fail.
 */
class RequestEventListener : EventListener() {
    override fun callFailed(call: Call, ioe: IOException) {
        WelderexLogApi.error(NetworkHub.getTag(), "callFailed() url=${call.request().url} error=${ioe.message}")
    }
}
