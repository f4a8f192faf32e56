/*
 * Maps a DynamicScheme to one of three MaterialDynamicColors results, chosen by a selector fixed
 * when the function is built.
 */
package welderex.app;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicSchemeColorFunction implements Function {
   public final int selector;

   public DynamicSchemeColorFunction(int sel) {
      this.selector = sel;
   }

   @Override
   public final Object apply(Object scheme) {
      switch (this.selector) {
         case 0:
            return MaterialDynamicColors.e2((DynamicScheme)scheme);
         case 1:
            return MaterialDynamicColors.Y1((DynamicScheme)scheme);
         // Any selector other than 0 or 1 ends up here; for example, both 2 and 7 return g1.
         default:
            return MaterialDynamicColors.g1((DynamicScheme)scheme);
      }
   }
}
