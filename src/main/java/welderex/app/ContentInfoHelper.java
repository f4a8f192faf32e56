/*
 * Sets the source value on a given ContentInfo.Builder through one static call.
 */
package welderex.app;

import android.view.ContentInfo;

public final class ContentInfoHelper {

    public static void setSource(ContentInfo.Builder builder,
                                           final int source) {
        builder.setSource(source);
    }

}
