/*
 * Runnable that calls a named JavaScript method with JSON params on the bridge's web view. The web
 * view is read from the bridge when the task runs, not when it is built, and passes through
 * requireNotNull before the call.
 */
package welderex.app;

import com.welderex.web.view.WelderexWebView;

import org.json.JSONObject;

public final class JsCallTask implements Runnable {
    public final WebAppJsBridge bridge;
    public final String method;
    public final JSONObject params;

    public JsCallTask(WebAppJsBridge webAppJsBridge, String str, JSONObject jSONObject) {
        this.bridge = webAppJsBridge;
        this.method = str;
        this.params = jSONObject;
    }

    @Override
    public final void run() {
        WebAppJsBridge bridge = this.bridge;
        RuntimeChecks.requireNotNullParameter(bridge, "this$0");
        WelderexWebView welderexWebView = bridge.webView;
        RuntimeChecks.requireNotNull(welderexWebView);
        welderexWebView.callJsMethod(this.method, this.params);
    }
}
