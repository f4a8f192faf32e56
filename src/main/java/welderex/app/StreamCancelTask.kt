/*
 * Cancels an incoming HTTP/2 stream as a queued task. It skips byteCount bytes of the received
 * data, sends a CANCEL reset for streamId, and drops that id from the connection's push requests
 * while holding the connection lock.
 */
package welderex.app

import java.io.IOException

class StreamCancelTask(name: String, connection: Http2Reader, streamId: Int, source: Buffer2, byteCount: Int, finished: Boolean) : TaskQueueTask(name, true) {
    val connection = connection
    val streamId = streamId
    val source = source
    val byteCount = byteCount

    override fun runTask(): Long {
        // An IOException from the skip or the reset stops the steps after it, so the push-request
        // entry then stays in place.
        try {
            // the received data is discarded and the stream is cancelled
            source.skip(byteCount.toLong())
            connection.frameWriter.resetStream(streamId, ErrorCode.CANCEL)
            synchronized(connection) { connection.pushRequests.remove(streamId) }
        } catch (e: IOException) {
        }
        return -1L
    }
}
