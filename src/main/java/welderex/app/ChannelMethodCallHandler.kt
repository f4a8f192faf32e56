/*
 * Passes each Flutter method-channel call, with its result object, to the plugin's handler. The
 * handler runs as a coroutine in the plugin's scope on the IO dispatcher, so the call returns
 * before the handler finishes.
 */
package welderex.app

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChannelMethodCallHandler(@JvmField val plugin: ChannelPlugin) : MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, response: MethodChannel.Result) {
        val handler = plugin::handleMethodCall
        // Calls are handled off the main thread
        plugin.scope.launch(Dispatchers.IO) {
            handler(call, response)
        }
    }

}
