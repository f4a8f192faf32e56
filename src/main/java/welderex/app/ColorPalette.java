/*
 * Plain mutable holder of palette settings: an enable flag, target, colour array with index and
 * count, a single colour, offset, size and an item list.
 */
package welderex.app;

import androidx.annotation.ColorInt;

import java.util.ArrayList;

public final class ColorPalette {
    public boolean enabled = false;
    public PaletteTarget target;

    @ColorInt
    public int[] colors = null;
    public int index = 0;
    public int count = 0;

    @ColorInt
    public int color;
    public int offsetX;
    public int offsetY;
    public int width;
    public int height;
    public final ArrayList items = new ArrayList<>();
}
