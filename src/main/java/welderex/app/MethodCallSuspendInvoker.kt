package welderex.app

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope

/**
 * Builds a coroutine block that runs [handler] and reports any exception back through [result].
 */
fun invokeMethodCall(
    handler: (MethodCall, MethodChannel.Result) -> Unit,
    call: MethodCall,
    result: MethodChannel.Result
): suspend CoroutineScope.() -> Unit = {
    try {
        // The handler must reply on result itself; nothing is sent from here on success.
        handler.invoke(call, result)
    } catch (e: Exception) {
        PluginLogger.log(2, "Unexpected error!", e)
        // The same text is the error code; e.message may be null.
        result.error("Unexpected error!", e.message, e)
    }
}
