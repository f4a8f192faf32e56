/*
 * Declares a writer that emits an HttpResponse for optional request info, defaulting to an
 * EmptyResponseCallback instance.
 */
package welderex.app

import java.io.IOException
import kotlin.jvm.JvmField

interface BinaryWriter {

    @Throws(IOException::class)
    fun write(requestInfo: RequestInfo?, response: HttpResponse)

    companion object {

        @JvmField
        val DEFAULT_INSTANCE = EmptyResponseCallback()
    }
}
