/*
 * Hooks a socket into AsyncTimeout: when the deadline passes, timedOut closes the socket so
 * blocked I/O fails, and newTimeoutException wraps any cause in a SocketTimeoutException.
 */
package welderex.app

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

/**
 * Closes the socket when the timeout fires and reports it as a [SocketTimeoutException].
 */
class SocketAsyncTimeout(private val socket: Socket) : AsyncTimeout() {
  override fun newTimeoutException(cause: IOException?): IOException {
    val ioe = SocketTimeoutException("timeout")
    if (cause != null) {
      ioe.initCause(cause)
    }
    return ioe
  }

  override fun timedOut() {
    try {
      socket.close()
    } catch (e: Exception) {
      OkioLog.logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
    } catch (e: AssertionError) {
      // Only an AssertionError matching isAndroidGetsocknameError is logged; any other is
      // rethrown.
      if (e.isAndroidGetsocknameError) {
        OkioLog.logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
      } else {
        throw e
      }
    }
  }
}
