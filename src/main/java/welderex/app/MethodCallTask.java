/*
 * Runnable that, on each run, wraps a Flutter method call and its result in a new
 * MethodCallWrapper and hands it to the plugin handler. The handler also receives a DispatchTask2
 * built with kind 4 over the same handler and wrapper.
 */
package welderex.app;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class MethodCallTask implements Runnable {
    public final MethodCall call;
    public final MethodChannel.Result result;
    public final PluginHandler target;

    public MethodCallTask(PluginHandler pluginHandler, MethodCall methodCall, MethodChannel.Result result) {
        this.call = methodCall;
        this.result = result;
        this.target = pluginHandler;
    }

    @Override
    public final void run() {
        MethodCallWrapper methodCallWrapper = new MethodCallWrapper(this.call, this.result);
        PluginHandler pluginHandler = this.target;
        // getClass() here only forces a NullPointerException if the handler is null.
        pluginHandler.getClass();
        pluginHandler.handle(methodCallWrapper, new DispatchTask2(4, pluginHandler, methodCallWrapper));
    }
}
