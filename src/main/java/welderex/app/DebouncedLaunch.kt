/*
 * Debounces an action: each call cancels the pending job and launches a new DelayedActionCoroutine
 * with a 600 ms delay value.
 */
package welderex.app

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DebouncedLaunch(
    private val jobRef: Ref.ObjectRef<Job>,
    private val scope: CoroutineScope,
    private val action: () -> Unit
) : () -> Unit {
    private val delayMillis: Long = 600
    override fun invoke() {
        // The job reference is shared between calls; on the first call it holds no job.
        jobRef.element?.cancel()
        jobRef.element = scope.launch(block = DelayedActionCoroutine(delayMillis, action))
    }

}
