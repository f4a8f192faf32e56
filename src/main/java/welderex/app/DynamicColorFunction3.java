/*
 * Maps a DynamicScheme to the result of one of four MaterialDynamicColors static methods, chosen
 * by the variant given at construction.
 */
package welderex.app;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction3 implements Function {
    public final int variant;

    public DynamicColorFunction3(int variant) {
        this.variant = variant;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Variants 0, 1 and 2 each pick their own method, and every other value, negative ones
        // included, takes the default branch. An argument that is not a DynamicScheme makes the
        // cast throw.
        switch (this.variant) {
            case 0:
                return MaterialDynamicColors.f2((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.N((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.z((DynamicScheme) obj);
            default:
                return MaterialDynamicColors.O((DynamicScheme) obj);
        }
    }
}
