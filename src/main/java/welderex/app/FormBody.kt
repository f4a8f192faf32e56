/*
 * A form-urlencoded request body built from names and values that are already encoded and are
 * copied at construction. writeTo and contentLength share one routine, so the reported length and
 * the written bytes come from the same formatting. The Builder here only holds empty lists and an
 * unset charset.
 */
package welderex.app

import java.io.IOException
import java.nio.charset.Charset
import kotlin.jvm.JvmOverloads
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink

class FormBody(
    encodedNames: ArrayList<String>,
    encodedValues: ArrayList<String>
) : RequestBody() {
    val encodedNames: List<String>
    val encodedValues: List<String>

    init {
        this.encodedNames = encodedNames.toList()
        this.encodedValues = encodedValues.toList()
    }

    override fun contentType(): MediaType {
        return CONTENT_TYPE
    }

    override fun contentLength(): Long {
        return writeOrCount(null, true)
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        writeOrCount(sink, false)
    }

    // Writes the encoded pairs to the sink, or only counts their bytes when countBytes is set.
    fun writeOrCount(sink: BufferedSink?, countBytes: Boolean): Long {
        var byteCount: Long = 0
        // When counting, the pairs go into a scratch Buffer whose size is read and then cleared.
        // When writing, they go straight into the sink's buffer and 0 is returned.
        val buffer = if (countBytes) Buffer() else sink!!.buffer
        // Names and values are paired by index, so values must be at least as long as names or the
        // lookup throws. For example, names [a, b] with values [1, 2] give "a=1&b=2", 7 bytes.
        for (i in encodedNames.indices) {
            if (i > 0) {
                buffer.writeByte('&'.code)
            }
            buffer.writeUtf8(encodedNames[i])
            buffer.writeByte('='.code)
            buffer.writeUtf8(encodedValues[i])
        }
        if (countBytes) {
            byteCount = buffer.size
            buffer.clear()
        }
        return byteCount
    }

    class Builder @JvmOverloads constructor() {
        val charset: Charset? = null
        val names: ArrayList<String> = ArrayList()
        val values: ArrayList<String> = ArrayList()
    }

    companion object {
        @JvmField
        val CONTENT_TYPE: MediaType = "application/x-www-form-urlencoded".toMediaType()
    }
}
