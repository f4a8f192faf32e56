/*
 * Adapts a java.io.OutputStream to g83: close and flush go straight to the stream, and e() writes
 * byteCount bytes taken from source.a head by head, calling timeout.f() before each chunk.
 */
package welderex.app

import java.io.OutputStream

class OutputStreamSink(
    val outputStream: OutputStream,
    val timeout: rh3
) : g83 {

    override fun close() {
        outputStream.close()
    }

    override fun e(source: az, byteCount: Long) {
        vv3.b(source.b, 0L, byteCount)

        var remainingByteCount = byteCount

        while (remainingByteCount > 0) {
            timeout.f()

            val head = source.a!!

            // Each chunk is capped by what this head still holds, so with 10 bytes left, head.b=2
            // and head.c=6, it writes 4 and leaves 6.
            val toCopy = minOf(remainingByteCount, (head.c - head.b).toLong()).toInt()
            outputStream.write(head.a, head.b, toCopy)

            head.b += toCopy
            remainingByteCount -= toCopy
            source.b -= toCopy

            if (head.b == head.c) {
                source.a = head.a()
                s23.a(head)
            }
        }
    }

    override fun flush() {
        outputStream.flush()
    }

    override fun timeout(): rh3 = timeout

    override fun toString() = "sink($outputStream)"
}
