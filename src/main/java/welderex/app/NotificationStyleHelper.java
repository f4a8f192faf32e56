/*
 * Sets whether a BigPictureStyle notification shows its big picture while collapsed, via one
 * static call.
 */
package welderex.app;

import android.app.Notification;

public final class NotificationStyleHelper {
    public static void setBigPictureCollapsed(Notification.BigPictureStyle style, boolean show) {
        style.showBigPictureWhenCollapsed(show);
    }
}
