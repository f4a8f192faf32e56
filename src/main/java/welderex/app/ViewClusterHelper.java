/*
 * Sets a view's next forward keyboard-navigation cluster id, taking the id before the view.
 */
package welderex.app;

import android.view.View;

public final class ViewClusterHelper {
    public static void setNextClusterForwardId(int i, View view) {
        view.setNextClusterForwardId(i);
    }
}
