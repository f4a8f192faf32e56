package welderex.app;

import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * androidx 非托管键事件转发器。
 * 将 OnUnhandledKeyEventListener 转发到 ViewCompat.OnUnhandledKeyEventListenerCompat。
 */
public final class UnhandledKeyEventForwarder implements View.OnUnhandledKeyEventListener {

    /** 键事件监听器引用 */
    public final ViewCompat.OnUnhandledKeyEventListenerCompat listener;

    /**
     * 构造函数。
     *
     * @param listener 键事件监听器
     */
    public UnhandledKeyEventForwarder(ViewCompat.OnUnhandledKeyEventListenerCompat listener) {
        // Returning the listener's result tells the framework whether the key event was consumed.
        this.listener = listener;
    }

    /**
     * 将键事件转发给监听器。
     *
     * @param view     触发事件的 View
     * @param keyEvent 键事件
     * @return true=事件已处理
     */
    @Override
    public final boolean onUnhandledKeyEvent(View view, KeyEvent keyEvent) {
        return this.listener.onUnhandledKeyEvent(view, keyEvent);
    }
}
