/*
 * Supplier that holds a message and its values, and calls Validate.d with them only when get runs,
 * returning that call's result.
 */
package welderex.app;

import java.util.function.Supplier;

import org.apache.commons.lang3.Validate;

public final class ValidationSupplier implements Supplier {
    public final String message;
    public final Object[] values;

    public ValidationSupplier(String str, Object[] objArr) {
        this.message = str;
        this.values = objArr;
    }

    @Override
    public final Object get() {
        return Validate.d(this.message, this.values);
    }
}
