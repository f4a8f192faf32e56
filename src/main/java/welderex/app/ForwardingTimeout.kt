/*
 * Okio Timeout that sends each of its overridden calls to a replaceable delegate, so deadlines and
 * timeouts set or read through it live on the delegate.
 */
package welderex.app

import java.io.IOException
import java.util.concurrent.TimeUnit
import okio.Timeout

class ForwardingTimeout(var delegate: Timeout) : Timeout() {
    /**
     * The setters return whatever the delegate returns, not this wrapper, so chained calls
     * continue on the delegate.
     */
    override fun clearDeadline(): Timeout {
        return delegate.clearDeadline()
    }

    override fun clearTimeout(): Timeout {
        return delegate.clearTimeout()
    }

    override fun deadlineNanoTime(): Long {
        return delegate.deadlineNanoTime()
    }

    override fun deadlineNanoTime(duration: Long): Timeout {
        return delegate.deadlineNanoTime(duration)
    }

    override fun hasDeadline(): Boolean {
        return delegate.hasDeadline()
    }

    @Throws(IOException::class)
    override fun throwIfReached() {
        delegate.throwIfReached()
    }

    override fun timeout(duration: Long, unit: TimeUnit): Timeout {
        return delegate.timeout(duration, unit)
    }

    override fun timeoutNanos(): Long {
        return delegate.timeoutNanos()
    }

}
