package welderex.app

import com.welderex.log.api.WelderexLogApi

/**
 * Debug lines of a message and a value.
 */
object DebugLog {
    fun log(message: String, value: String?, logger: WelderexLogApi, tag: String) {
        logger.debug(tag, message + value)
    }
}
