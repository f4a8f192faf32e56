/*
 * Debounces calls. Each invoke cancels the job kept in the shared holder, then stores a new job
 * that runs block after 100 ms. Only the last call in a quick burst reaches block.
 */
package welderex.app

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 前回発火させたコルーチン（[Job]）をキャンセルし、一定時間後に処理を実行するデバウンス処理のコードをラップする
 * デバウンス処理:ユーザーの連続した操作を抑制し、最後の操作のみが処理されるようにするためのテクニック
 * @param jobHolder Job
 * @param scope CoroutineScope
 * @param block Function0<Unit>
 */
class DebouncedJobLauncher(
    private val jobHolder: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val block: () -> Unit
) : () -> Unit {
    private val delayMillis = 100L
    override fun invoke() {
        // Without this cancel, an earlier pending job would still fire, and block would run once
        // per call.
        jobHolder.element?.cancel()
        jobHolder.element = scope.launch {
            delay(delayMillis)
            block()
        }
    }
}
