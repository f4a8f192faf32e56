/*
 * Holds DEFAULT_MODE, a constant set to 0 in the static initializer.
 */
package welderex.app;

import java.io.File;

public final class FileConstants {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        String separator = File.separator;
    }
}
