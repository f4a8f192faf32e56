/*
 * Single-method callback that queries a Uri and returns a Cursor.
 */
package welderex.app;

import android.database.Cursor;
import android.net.Uri;

public interface UriQuery {
    Cursor query(Uri uri);
}
