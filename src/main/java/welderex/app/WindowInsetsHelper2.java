/*
 * Turns off the light-navigation-bar appearance while leaving other system bar appearance flags
 * unchanged.
 */
package welderex.app;

import android.view.WindowInsetsController;

/**
 * WindowInsetsController helper.
 */
public final class WindowInsetsHelper2 {
    public static void clearLightNavigationBars(WindowInsetsController controller) {
        // A value of 0 under a mask holding only this flag clears that one bit.
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
