/*
 * Long-click listener that returns true, so every long press is reported as consumed.
 */
package welderex.app;

import android.view.View;

public final class ConsumeLongClickListener2 implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
