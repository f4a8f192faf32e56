package welderex.app

import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit
import kotlin.math.min

open class Timeout : BaseTimeout() {
    var deadlineNanos: Long = 0
    var inQueue = false
    var next: Timeout? = null
    open fun newTimeoutException(ioe: IOException?): IOException {
        val ie = InterruptedIOException("timeout")
        if (ioe != null) {
            ie.initCause(ioe)
        }
        return ie
    }

    open fun timedOut() {}
    fun schedule() {
        val timeoutNanos = timeoutNanos
        val hasDeadline = hasDeadline
        if (timeoutNanos == 0L && !hasDeadline) {
            return  // No timeout and no deadline? Don't bother with the queue.
        }
        synchronized(Timeout::class.java) {
            // A node may be in the list only once, so scheduling it again before it leaves the
            // queue would corrupt the links.
            check(!inQueue) { "Unbalanced enter/exit" }
            inQueue = true

            // Create the head node and start the watchdog thread when the first timeout is scheduled.
            if (head == null) {
                // The head is a sentinel that is never scheduled itself, and its next node is
                // always the earliest deadline.
                head = Timeout()
                val watchdog = Watchdog()
                watchdog.start()
            }
            val now = System.nanoTime()
            if (timeoutNanos != 0L && hasDeadline) {
                // Compute the earliest event; either timeout or deadline. Because nanoTime can wrap around,
                // Math.min() is undefined for absolute values, but meaningful for relative ones.
                deadlineNanos = now + min(timeoutNanos, deadlineNanoTime() - now)
            } else if (timeoutNanos != 0L) {
                deadlineNanos = now + timeoutNanos
            } else if (hasDeadline) {
                deadlineNanos = deadlineNanoTime()
            } else {
                throw AssertionError()
            }

            // Insert the node in sorted order.
            val remainingNanos = deadlineNanos - now
            var prev: Timeout = head!!
            while (true) {
                val following = prev.next
                // The queue stays sorted by time remaining from now. Comparing differences rather
                // than absolute nanoTime values keeps the order correct across wraparound, and the
                // strict "<" places a new node after existing nodes with the same deadline.
                if (following == null || remainingNanos < following.deadlineNanos - now) {
                    next = following
                    prev.next = this
                    break
                }
                prev = following
            }
            // Only an insert directly after head changes the earliest deadline the watchdog is
            // waiting on, so it is woken only in that case.
            if (prev == head) {
                (Timeout::class.java as Object).notify() // Kick the watchdog thread.
            }
        }
    }

    fun cancel(): Boolean {
        synchronized(Timeout::class.java) {
            if (!inQueue) return false
            inQueue = false
            var prev = head
            while (true) {
                if (prev == null) return true
                if (prev.next === this) {
                    prev.next = next
                    next = null
                    return false
                }
                prev = prev.next
            }
        }
    }

    private class Watchdog : Thread("Okio Watchdog") {
        init {
            // As a daemon, the watchdog does not keep the JVM alive.
            isDaemon = true
        }

        override fun run() {
            while (true) {
                try {
                    var timedOut: Timeout? = null
                    synchronized(Timeout::class.java) {
                        timedOut = awaitTimeout()

                        // The queue is completely empty. Let this thread exit and let another watchdog thread
                        // get created on the next call to schedule().
                        if (timedOut === head) {
                            // Clearing head under the lock makes the next schedule() start a new
                            // watchdog, and the return ends this thread.
                            head = null
                            return
                        }
                    }

                    // Notify the timed out node, if one was found.
                    if (timedOut != null) {
                        // The callback runs outside the class lock, so other threads can schedule
                        // and cancel while it runs.
                        timedOut!!.timedOut()
                    }
                } catch (ignored: InterruptedException) {
                }
            }
        }
    }

    companion object {
        /** Sentinel node at the head of the queue, or null while no watchdog thread is running.  */
        private var head: Timeout? = null

        /** Duration for the watchdog thread to be idle before it shuts itself down.  */
        private val IDLE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60)
        /**
         * 60 s gives 60,000 ms, or 60,000,000,000 ns.
         */
        private val IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS)

        /**
         * Removes and returns the node after [head] once it has timed out. Returns [head] if the queue
         * stayed empty for [IDLE_TIMEOUT_MILLIS], and null if the wait ended for any other reason.
         */
        @Throws(InterruptedException::class)
        fun awaitTimeout(): Timeout? {
            // Get the next eligible node.
            val node = head!!.next

            // The queue is empty. Wait until either something is enqueued or the idle timeout elapses.
            if (node == null) {
                val startNanos = System.nanoTime()
                (Timeout::class.java as java.lang.Object).wait(IDLE_TIMEOUT_MILLIS)
                // wait() can return early on notify or spuriously, so the idle exit needs both an
                // empty queue and the full idle time elapsed.
                return if (head!!.next == null && System.nanoTime() - startNanos >= IDLE_TIMEOUT_NANOS) head // The idle timeout elapsed.
                else null // The situation has changed.
            }
            // wait() takes milliseconds plus leftover nanoseconds, so 2,500,000 ns becomes 2 ms
            // and 500,000 ns.
            val waitNanos = node.deadlineNanos - System.nanoTime()

            // The head of the queue hasn't timed out yet. Await that.
            if (waitNanos > 0) {
                (Timeout::class.java as java.lang.Object).wait(waitNanos / 1000000, (waitNanos % 1000000).toInt())
                // Returning null makes the watchdog look at the queue again, because an earlier
                // node may have been inserted or this one cancelled.
                return null
            }

            // The head of the queue has timed out. Remove it.
            head!!.next = node.next
            node.next = null
            return node
        }
    }
}
