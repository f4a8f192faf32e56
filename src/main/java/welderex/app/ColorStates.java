/*
 * Resolves a color state list resource through the given context's theme-aware lookup.
 */
package welderex.app;

import android.content.Context;
import android.content.res.ColorStateList;

public final class ColorStates {
    public static ColorStateList getColorStateList(int resId, Context context) {
        return context.getColorStateList(resId);
    }
}
