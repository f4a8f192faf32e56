/*
 * Calls setOnReceiveContentListener on the view with the given MIME types and a null listener.
 */
package welderex.app;

import android.view.View;

public final class ViewContentUtils {
    public static void setMimeTypes(View view, String[] mimeTypes) {
        view.setOnReceiveContentListener(mimeTypes, null);
    }
}
