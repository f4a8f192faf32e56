package welderex.app;

import android.view.View;

/**
 * 长按监听。
 * 消费长按事件，阻止默认行为。
 */
public final class AppWebLongClickListener implements View.OnLongClickListener {

    /**
     * 长按事件处理。
     * 始终返回 true，阻止默认行为。
     *
     * @param view 被长按的 View
     * @return true 始终
     */
    @Override
    public final boolean onLongClick(View view) {
        // Consuming the long click keeps the view's context menu from appearing.
        return true;
    }
}
