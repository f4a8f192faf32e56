// Stand-in for com.github.mikephil.charting.utils.Utils of MPAndroidChart (PhilJay), which no package registry here serves.
// Only the members used.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

/** Unit conversions of the charts. */
public abstract class Utils {
    /** dp in pixels of the device's screen. */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
