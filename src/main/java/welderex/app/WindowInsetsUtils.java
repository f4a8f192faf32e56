/*
 * Turns on system bar appearance bit 8; mask 8 leaves every other appearance bit as it was.
 */
package welderex.app;

import android.view.WindowInsetsController;

public final class WindowInsetsUtils {

	public static void setLightStatusBar(WindowInsetsController controller) {
		controller.setSystemBarsAppearance(8, 8);
	}
}
