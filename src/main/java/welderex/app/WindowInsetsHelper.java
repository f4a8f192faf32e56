/*
 * Applies the given insets to an insets animation controller with full alpha and zero progress.
 */
package welderex.app;

import android.graphics.Insets;
import android.view.WindowInsetsAnimationController;

public final class WindowInsetsHelper {
    public static void applyInsetsAndAlpha(WindowInsetsAnimationController controller, Insets insets) {
        controller.setInsetsAndAlpha(insets, 1.0F, 0.0F);
    }
}
