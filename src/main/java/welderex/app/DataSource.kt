/*
 * Declares a suspending fetch that yields a Coil FetchResult or null, and a factory that builds
 * OkHttp calls.
 */
package welderex.app

import coil.fetch.FetchResult
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request

interface DataSource {
   suspend fun fetch(): FetchResult?

    fun interface CallFactory {
        fun createCall(request: Request, callback: Callback):Call?
    }

}
