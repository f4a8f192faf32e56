package welderex.app

import com.welderex.log.api.WelderexLogApi

/**
 * Debug-level log lines of the form "<label><value>" through the given log.
 */
object DebugLog {
    fun logValue(label: String, value: Any?, log: WelderexLogApi, tag: String?) {
        log.debug(tag, label + value)
    }
}
