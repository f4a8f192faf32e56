/*
 * Reads the isImportant flag from a persisted bundle, giving false when the key is absent.
 */
package welderex.app;

import android.os.PersistableBundle;

public final class ImportantFlags {
    public static boolean isImportant(PersistableBundle bundle) {
        return bundle.getBoolean("isImportant");
    }
}
