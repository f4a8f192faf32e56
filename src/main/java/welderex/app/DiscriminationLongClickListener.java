/*
 * Consumes every long click by returning true, so no other long-click handling runs.
 */
package welderex.app;

import android.view.View;

public final class DiscriminationLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
