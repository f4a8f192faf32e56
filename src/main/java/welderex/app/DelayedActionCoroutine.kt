package welderex.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The body [DebouncedLaunch] launches: waits [delayMillis], then runs [action]. Cancelling the
 * job during the wait drops the action.
 */
fun DelayedActionCoroutine(delayMillis: Long, action: () -> Unit): suspend CoroutineScope.() -> Unit = {
    delay(delayMillis)
    action()
}
