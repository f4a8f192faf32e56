package welderex.app;

import android.net.Uri;
import android.view.ContentInfo;

public final class LinkUriHelper {

    /**
     * 为构建器【builder】设置一个链接uri
     * @param builder: [ContentInfo.Builder]
     * @param uri: [Uri]
     */
    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        // Passes the uri unchanged to the builder. ContentInfo needs API level 31 or later.
        builder.setLinkUri(uri);
    }
}
