/*
 * Writes the given color mode straight into a Configuration's colorMode field.
 */
package welderex.app;

import android.content.res.Configuration;

public final class DisplayConfigs {
  public static void setColorMode(Configuration cfg, int colorMode) {
    cfg.colorMode = colorMode;
  }
}
