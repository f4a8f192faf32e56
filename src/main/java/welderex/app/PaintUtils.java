/*
 * Static one-line wrappers over the Color and Paint APIs.
 */
package welderex.app;

import android.graphics.Color;
import android.graphics.Paint;

public final class PaintUtils {
   public static final float alphaOf(Color color) {
      // For an RGB color space, component 3 is alpha, the last of the four components.
      return color.getComponent(3);
   }

   public static final void setFontVariation(Paint paint, String settings) {
      paint.setFontVariationSettings(settings);
   }
}
