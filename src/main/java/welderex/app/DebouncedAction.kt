package welderex.app

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs [action] in [scope], the job kept in [jobRef]; a job still pending there is cancelled first. */
class DebouncedAction(private val jobRef: Ref.ObjectRef<Any?>, private val scope: CoroutineScope, private val action: () -> Unit) {
    operator fun invoke() {
        (jobRef.element as? Job)?.cancel()
        jobRef.element = scope.launch { action() }
    }
}
