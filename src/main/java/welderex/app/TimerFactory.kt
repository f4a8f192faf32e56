package welderex.app

import java.util.Timer

/** Named daemon timers. */
object TimerFactory {
    fun create(name: String): Timer = Timer(name, true)
}
