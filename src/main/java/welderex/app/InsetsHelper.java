/*
 * Sets the system gesture insets on a WindowInsets builder through one direct call to the platform
 * builder.
 */
package welderex.app;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class InsetsHelper {
  public static void applySystemGestureInsets(WindowInsets.Builder builder, Insets systemGestureInsets) {
    builder.setSystemGestureInsets(systemGestureInsets);
  }
}
