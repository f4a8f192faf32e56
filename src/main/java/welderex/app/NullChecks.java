/*
 * Delegates to Objects.requireNonNull, which throws NullPointerException for a null object.
 */
package welderex.app;

import java.util.Objects;

public final class NullChecks {
    public static void requireNonNull(Object object, ValidateSupplier message) {
        Objects.requireNonNull(object, message);
    }
}
