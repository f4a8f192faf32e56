/*
 * Tile key that compares page, row and the four bound edges. hashCode mixes those same fields, so
 * equal keys hash alike. Bitmap, visibility and the mutable rotation are ignored.
 */
package welderex.app;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * Tile identified by page, row and bounds; equality ignores bitmap, visibility and rotation.
 */
public final class TileKey {
    public final int page;
    public final int row;
    public final Bitmap bitmap;
    public final RectF bounds;
    public final boolean visible;
    public int rotation;

    public TileKey(int page, int row, Bitmap bitmap, RectF bounds, boolean visible, int rotation) {
        this.page = page;
        this.row = row;
        this.bitmap = bitmap;
        this.bounds = bounds;
        this.visible = visible;
        this.rotation = rotation;
    }

    @Override
    public final boolean equals(Object other) {
        // A null or non-TileKey argument fails this check, so it is never equal.
        if (!(other instanceof TileKey)) {
            return false;
        }
        TileKey key = (TileKey) other;
        return (key.row == row) && (key.page == page) && key.bounds.left == bounds.left
                && key.bounds.right == bounds.right && key.bounds.top == bounds.top
                && key.bounds.bottom == bounds.bottom;
    }

    @Override
    public final int hashCode() {
        // bounds is a mutable RectF: changing its edges after the key is stored in a hash map
        // changes this value.
        int h = 31 * page + row;
        h = 31 * h + floatBits(bounds.left);
        h = 31 * h + floatBits(bounds.right);
        h = 31 * h + floatBits(bounds.top);
        h = 31 * h + floatBits(bounds.bottom);
        return h;
    }

    private static int floatBits(float value) {
        // 0f and -0f are equal under ==, which equals uses, but have different bit patterns.
        // Mapping both to 0 keeps their hashes equal.
        return value == 0f ? 0 : Float.floatToIntBits(value);
    }
}
