package welderex.app

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * The repeating work that goes with one sound while it plays: [loop] runs [step] every
 * [intervalMillis] until [stop]. [job] is the coroutine running the loop.
 */
class AudioJobState(private val intervalMillis: Long, private val step: suspend () -> Unit) {
    @Volatile
    var running = false
    var job: Job? = null

    suspend fun loop() {
        while (running) {
            step()
            delay(intervalMillis)
        }
    }

    fun stop() {
        running = false
        job?.cancel()
        job = null
    }
}
