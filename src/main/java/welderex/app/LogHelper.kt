package welderex.app

import com.welderex.log.api.WelderexLogApi

/**
 * Small log helpers that join a message with a value before it goes to the log.
 */
object LogHelper {
    /** Logs message followed by index, for example "leftAdapter onItemClick: 3", at info level. */
    fun logWithIndex(message: String, index: Int, log: WelderexLogApi, tag: String?) {
        log.info(tag, message + index)
    }

    /** Logs message followed by value, for example "用户身份userTagData:{...}", at info level. */
    fun logJoined(message: String, value: String?, log: WelderexLogApi, tag: String?) {
        log.info(tag, message + value)
    }
}
