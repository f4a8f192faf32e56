/*
 * Publishes the given list as dynamic shortcuts through ShortcutManager and ignores the returned
 * success flag.
 */
package welderex.app;

import android.content.pm.ShortcutManager;

import java.util.List;

public final class ShortcutHelper {
  public static void addShortcuts(ShortcutManager manager, List shortcuts) {
    manager.addDynamicShortcuts(shortcuts);
  }
}
