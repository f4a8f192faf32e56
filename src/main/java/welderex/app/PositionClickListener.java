/*
 * Click listener that captures a position at construction, so one ClickCallback can serve many
 * views and still learn which position was clicked.
 */
package welderex.app;

import android.view.View;

/**
 * Click listener that forwards clicks together with a fixed position.
 */
public final class PositionClickListener implements View.OnClickListener {
    public final ClickCallback callback;
    public final int position;

    public PositionClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The callback gets the captured position first, then the clicked view.
        this.callback._internalCallbackOnClick(this.position, view);
    }

    /**
     * 回调
     */
    public interface ClickCallback {
        void _internalCallbackOnClick(int position, View view);
    }
}
