package welderex.app;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * Sets the clip of a {@link ContentInfo.Builder}.
 */
public final class ContentInfoHelper2 {

    /**
     * ContentInfo.Builder exists only on API 31 and later, so callers must run there.
     */
    public static void setClip(ContentInfo.Builder builder, ClipData clipData) {
        builder.setClip(clipData);
    }
}
