/*
 * Immutable holder that pairs a cursor with a start row and an end row. It checks neither the
 * bounds nor the cursor for null.
 */
package welderex.app;

import android.database.Cursor;

public final class CursorRange {
    public CursorRange(int rowStart, int rowEnd, Cursor cursor) {
        this.rowStart = rowStart;
        this.rowEnd = rowEnd;
        this.cursor = cursor;
    }

    public final int rowStart;
    public final int rowEnd;
    public final Cursor cursor;
}
