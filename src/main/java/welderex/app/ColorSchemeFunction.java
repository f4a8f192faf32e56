/*
 * Maps a DynamicScheme to a MaterialDynamicColors entry chosen by kind: 0 selects G0, and any
 * other value selects r1. It can be passed wherever a java.util.function.Function over schemes is
 * expected.
 */
package welderex.app;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

final public class ColorSchemeFunction implements Function {
    final public int kind;
    
    public ColorSchemeFunction(int kind) {
        this.kind = kind;
    }
    
    @Override
    public Object apply(Object t) {
        Object result;
        switch (kind) {
            case 0:
                result = MaterialDynamicColors.G0((DynamicScheme)t);
                break;
            // Every kind other than 0, negatives included, ends up here; the argument must be a
            // DynamicScheme or the cast throws.
            default:
                result = MaterialDynamicColors.r1((DynamicScheme)t);
                break;
                
        }
        return result;
    }
}
