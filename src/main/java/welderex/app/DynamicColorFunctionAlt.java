/*
 * Maps a DynamicScheme to the result of one of four MaterialDynamicColors static methods, selected
 * by the variant stored at construction.
 */
package welderex.app;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunctionAlt implements Function {
    public final int variant;

    public DynamicColorFunctionAlt(int variant) {
        this.variant = variant;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Only 0, 1 and 2 have their own cases, and any other value, negative ones included, uses
        // the default method. A non-DynamicScheme argument throws ClassCastException.
        switch (this.variant) {
            case 0:
                return MaterialDynamicColors.J((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.a1((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.c0((DynamicScheme) obj);
            default:
                return MaterialDynamicColors.X1((DynamicScheme) obj);
        }
    }
}
