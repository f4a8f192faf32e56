/*
 * Stores the given flag under key "isBot" in the bundle, overwriting any prior value.
 */
package welderex.app;

import android.os.PersistableBundle;

public final class PersistableBundleUtils {
    public static void setBotFlag(PersistableBundle persistableBundle, boolean z) {
        persistableBundle.putBoolean("isBot", z);
    }
}
