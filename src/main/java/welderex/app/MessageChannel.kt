package welderex.app

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hands the values it is given on to [destinationFunction], at most one every 300 ms and always
 * the latest: the first value of a quiet spell starts a wait in [scope], and when it ends the
 * value last given ([latest]) goes on. [pending] holds the job of the wait.
 */
class MessageChannel(
    private val latest: Ref.ObjectRef<Any>,
    private val pending: Ref.ObjectRef<Any>,
    private val scope: CoroutineScope,
    private val destinationFunction: Function1<*, *>
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        latest.element = value
        if ((pending.element as Job?)?.isCompleted != false) {
            pending.element = scope.launch {
                delay(300L)
                @Suppress("UNCHECKED_CAST")
                (destinationFunction as (Any) -> Any?).invoke(latest.element)
            }
        }
    }
}
