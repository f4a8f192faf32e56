/*
 * Runnable with two uses chosen by type code. Code 0 hands a database, query and program to
 * QueryInterceptorDatabase.c. Any other code calls a JavaScript method by name, with a JSON
 * argument, on a bridge's web view. The stored target, argument and extra must match the types the
 * chosen branch casts them to.
 */
package welderex.app;

import androidx.room.QueryInterceptorDatabase;
import androidx.room.QueryInterceptorProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.welderex.web.view.WelderexWebView;

import org.json.JSONObject;

public final class JsCallRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;
    public final Object extra;

    public JsCallRunnable(Object obj, Object obj2, int i, Object obj3) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
        this.extra = obj3;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.extra;
        Object obj2 = this.argument;
        Object obj3 = this.target;
        if (i == 0) {
            QueryInterceptorDatabase.c((QueryInterceptorDatabase) obj3, (SupportSQLiteQuery) obj2, (QueryInterceptorProgram) obj);
            return;
        }
        // Non-zero codes need the target to be a JsBridgeBase, the argument the method name and
        // the extra a JSONObject; other types throw ClassCastException.
        JsBridgeBase jsBridgeBase = (JsBridgeBase) obj3;
        String str = (String) obj2;
        JSONObject jSONObject = (JSONObject) obj;
        LazyValue lazyValue = JsBridgeBase.lazyDelegate;
        Intrinsics.g(jsBridgeBase, "this$0");
        Intrinsics.g(str, "$name");
        Intrinsics.g(jSONObject, "$jsonObject");
        WelderexWebView welderexWebView = jsBridgeBase.webView;
        // Without a web view the call is dropped with no error.
        if (welderexWebView != null) {
            welderexWebView.callJsMethod(str, jSONObject);
        }
    }
}
