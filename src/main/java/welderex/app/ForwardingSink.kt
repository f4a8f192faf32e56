/*
 * Passes each Sink call straight to the wrapped delegate. Subclasses may override write, flush or
 * close, but timeout and toString are fixed.
 */
package welderex.app

import java.io.IOException
import okio.Buffer
import okio.Sink
import okio.Timeout

/**
 * 可以转发操作的 [Sink] 实现，子类可以重写 [write]、[flush] 进行一些功能扩展。
 */
abstract class ForwardingSink(val delegate: Sink) : Sink {

    @Throws(IOException::class)
    override fun close() {
        delegate.close()
    }

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        delegate.write(source, byteCount)
    }

    @Throws(IOException::class)
    override fun flush() {
        delegate.flush()
    }

    final override fun timeout(): Timeout {
        return delegate.timeout()
    }

    final override fun toString(): String {
        // Uses the runtime subclass name, so each subclass shows its own name around the delegate.
        return "${javaClass.simpleName}($delegate)"
    }
}
