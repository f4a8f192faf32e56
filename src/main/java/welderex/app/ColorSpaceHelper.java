/*
 * Returns the minimum value of the first component of a color space.
 */
package welderex.app;

import android.graphics.ColorSpace;

public final class ColorSpaceHelper {
    public static float minValue(ColorSpace colorSpace) {
        return colorSpace.getMinValue(0);
    }
}
