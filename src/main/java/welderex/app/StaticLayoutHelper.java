/*
 * Forwards per-line left and right indent arrays to a StaticLayout.Builder.
 */
package welderex.app;

import android.text.StaticLayout;

public final class StaticLayoutHelper {
   public static final void setIndents(StaticLayout.Builder builder, int[] leftIndents, int[] rightIndents) {
      builder.setIndents(leftIndents, rightIndents);
   }
}
