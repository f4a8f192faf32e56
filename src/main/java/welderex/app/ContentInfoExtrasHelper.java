package welderex.app;

import android.os.Bundle;
import android.view.ContentInfo;

/**
 * Helper to set extras on Android content info.
 */
public final class ContentInfoExtrasHelper {
    /**
     * Replaces any extras previously set on this builder.
     */
    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
