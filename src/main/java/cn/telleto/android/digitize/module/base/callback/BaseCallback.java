/*
 * One-method callback that reports a failure as a tag and message.
 */
package cn.telleto.android.digitize.module.base.callback;

public interface BaseCallback {
    void onError(String tag, String message);
}
