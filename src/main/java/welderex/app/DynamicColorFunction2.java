/*
 * Function whose behaviour is picked by index: 0 and 1 route a DynamicScheme through the
 * MaterialDynamicColors target, and any other index treats the target as a FailableFunction
 * applied through Failable.
 */
package welderex.app;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableFunction;

public final class DynamicColorFunction2 implements Function {
    public final int index;
    public final Object target;

    public DynamicColorFunction2(Object target, int id) {
        this.index = id;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        // The cast of target depends on index, so a mismatched pair fails with ClassCastException
        // when apply runs, not at construction.
        switch (index) {
            case 0:
                return MaterialDynamicColors.i1((MaterialDynamicColors) target, (DynamicScheme) obj);
            case 1:
                return ((MaterialDynamicColors) target).highestSurface((DynamicScheme) obj);
            default:
                FailableFunction f = (FailableFunction) target;
                return Failable.j(f, obj);
        }
    }
}
