/*
 * Runnable that reports a download failure to a BaseCallback, pairing the captured tag with a
 * localized message.
 */
package welderex.app;

import android.content.Context;

import cn.telleto.android.digitize.module.base.callback.BaseCallback;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorMessageTask implements Runnable {
    public final BaseCallback callback;
    public final Context context;
    public final String tag;

    public ErrorMessageTask(BaseCallback callback, String tag, Context context) {
        this.callback = callback;
        this.tag = tag;
        this.context = context;
    }

    @Override
    public final void run() {
        BaseCallback callback = this.callback;
        String str = this.tag;
        // The message is looked up from the context only when run, not at construction. The
        // callback must be non-null, or run throws.
        String string = this.context.getString(R.string.ciku_down_erro);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ciku_down_erro)");
        callback.onError(str, string);
    }
}
