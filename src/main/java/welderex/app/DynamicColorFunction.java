/*
 * Maps a DynamicScheme to one of four MaterialDynamicColors results, picked by an integer fixed at
 * construction, so one class serves as four distinct Function instances.
 */
package welderex.app;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction implements Function {
   public final int selector;

   public DynamicColorFunction(int sel) {
      this.selector = sel;
   }

   @Override
   public final Object apply(Object scheme) {
      switch (this.selector) {
         case 0:
            return MaterialDynamicColors.d0((DynamicScheme)scheme);
         case 1:
            return MaterialDynamicColors.t((DynamicScheme)scheme);
         case 2:
            return MaterialDynamicColors.E0((DynamicScheme)scheme);
         // Every selector other than 0, 1 or 2, including negatives, ends up in this case.
         default:
            return MaterialDynamicColors.k((DynamicScheme)scheme);
      }
   }
}
