package welderex.app

import java.io.IOException

/**
 * 可以转发操作的 [DataSink] 实现，子类可以重写 [write]、[flush] 进行一些功能扩展。
 */
abstract class ForwardingSink(val delegate: DataSink) : DataSink {

    @Throws(IOException::class)
    override fun close() {
        delegate.close()
    }

    @Throws(IOException::class)
    override fun write(source: Buffer2, byteCount: Long) {
        delegate.write(source, byteCount)
    }

    @Throws(IOException::class)
    override fun flush() {
        delegate.flush()
    }

    /**
     * timeout and toString are final, so subclasses can change only write, flush and close.
     */
    final override fun timeout(): IoTimeout {
        return delegate.timeout()
    }

    final override fun toString(): String {
        // For example, a subclass Foo wrapping sink S prints "Foo(S)".
        return "${javaClass.simpleName}($delegate)"
    }
}
