/*
 * Function that picks one of three static MaterialDynamicColors lookups by index and applies it to
 * the DynamicScheme argument.
 */
package welderex.app;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorSelector implements Function {
    public final int index;

    public DynamicColorSelector(int index) {
        this.index = index;
    }

    @Override
    public final Object apply(Object obj) {
        switch (index) {
            case 0:
                return MaterialDynamicColors.L((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.t0((DynamicScheme) obj);
            // Every index other than 0 and 1, including negative ones, falls back to this lookup.
            default:
                return MaterialDynamicColors.S1((DynamicScheme) obj);
        }
    }
}
