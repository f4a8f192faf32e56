/*
 * Maps a DynamicScheme to one of three MaterialDynamicColors entries chosen by kind: 0 selects g0,
 * 1 selects U0, and any other value selects v0. It acts as a java.util.function.Function over
 * schemes.
 */
package welderex.app;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

final public class DynamicColorFunction4 implements Function {
    final public int kind;
    
    public DynamicColorFunction4(int kind) {
        this.kind = kind;
    }
    
    @Override
    final public Object apply(Object t) {
        Object result;
        switch (kind) {
            case 0:
                result = MaterialDynamicColors.g0((DynamicScheme)t);
                break;
            case 1:
                result = MaterialDynamicColors.U0((DynamicScheme)t);
                break;
            // Every kind other than 0 and 1, negatives included, falls here, and the argument must
            // be a DynamicScheme or the cast throws.
            default:
                result = MaterialDynamicColors.v0((DynamicScheme)t);
                break;
                
        }
        return result;
    }
}
