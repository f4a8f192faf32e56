/*
 * Okio source that counts the bytes passing through a delegate and throws IOException if the total
 * ends below expectedBytes or goes beyond it. With limited set, each read asks for at most the
 * remaining bytes and reports end of data once the count is reached.
 */
package welderex.app

import java.io.IOException
import okio.Buffer
import okio.ForwardingSource
import okio.Source

internal class FixedLengthSource(
    delegate: Source, private val expectedBytes: Long, private val limited: Boolean
) : ForwardingSource(delegate) {

    private var bytesRead = 0L

    override fun read(sink: Buffer, l: Long): Long {
        val maxBytes = if (bytesRead > expectedBytes) {
            0L
        } else if (limited) {
            when (val remaining = expectedBytes - bytesRead) {
                0L -> return -1
                else -> kotlin.math.min(l, remaining)
            }
        } else {
            l
        }
        val read = super.read(sink, maxBytes)
        if (read != -1L) {
            bytesRead += read
        }

        // 返回byte读取少于预期的，或读取多于预期的
        if (bytesRead < expectedBytes && read == -1L || bytesRead > expectedBytes) {
            // 如果有读取多余的，将切割掉
            if (read > 0 && bytesRead > expectedBytes) {
                // Only an unlimited read can overshoot. excessBytes is the count sink keeps: a
                // 50-byte sink after reading 120 of 100 expected bytes keeps its first 30 bytes.
                val excessBytes = sink.size - (bytesRead - expectedBytes)
                val excess = Buffer()
                excess.writeAll(sink)
                sink.write(excess, excessBytes)
                excess.clear()
            }
            throw IOException("expected $expectedBytes bytes but got $bytesRead")
        }
        return read
    }
}
