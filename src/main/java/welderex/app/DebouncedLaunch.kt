package welderex.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DebouncedLaunch(
    private val jobRef: Deferred2<Job>,
    private val scope: CoroutineScope,
    private val action: () -> Unit
) : () -> Unit {
    private val delayMillis: Long = 600
    override fun invoke() {
        // Each call cancels the pending job, so only the latest call within 600 ms reaches the
        // action.
        jobRef.job?.cancel()
        jobRef.job = scope.launch(block = DelayedActionCoroutine(delayMillis, action))
    }

}
