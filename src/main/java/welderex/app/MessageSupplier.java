/*
 * A Supplier that builds its message lazily. Each get call passes the stored message and values to
 * Validate.c and returns the result.
 */
package welderex.app;

import java.util.function.Supplier;

import org.apache.commons.lang3.Validate;

public final class MessageSupplier implements Supplier {
    public final String message;
    public final Object[] values;

    public MessageSupplier(String message, Object[] values) {
        this.message = message;
        this.values = values;
    }

    @Override
    public Object get() {
        return Validate.c(message, values);
    }
}
