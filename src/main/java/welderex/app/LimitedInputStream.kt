/*
 * Wraps an InputStream, passing reads, skip and close straight through to it. It keeps only one
 * extra value, remaining, which starts at MAX_SIZE and is set to 0 once any read returns -1.
 * available reports that value, so it answers 1 GB until end of stream is seen, and 0 afterwards.
 */
package welderex.app

import java.io.InputStream

internal class LimitedInputStream(val inner: InputStream) : InputStream() {
    /**
     * Reads do not count down this value. It changes only when end of stream is reached.
     */
    var remaining = MAX_SIZE

    companion object {
        const val MAX_SIZE = 1024 * 1024 * 1024 // 1 GB
    }
    override fun read(): Int {
        val result = inner.read()
        if (result == -1) {
            remaining = 0
        }
        return result
    }

    override fun read(bytes: ByteArray): Int {
        val result = inner.read(bytes)
        if (result == -1) {
            remaining = 0
        }
        return result
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        val result = inner.read(buffer, offset, length)
        if (result == -1) {
            remaining = 0
        }
        return result
    }

    override fun skip(byteCount: Long): Long {
        return inner.skip(byteCount)
    }

    override fun available(): Int {
        return remaining
    }

    override fun close() {
        inner.close()
    }

}
