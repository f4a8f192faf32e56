package welderex.app;

import java.util.function.Supplier;

import org.apache.commons.lang3.Validate;

/**
 * Lazily builds a validation message from a template and its arguments.
 */
public final class ValidatedSupplier implements Supplier {
    public final String message;
    public final Object[] args;

    public ValidatedSupplier(String str, Object[] objArr) {
        this.message = str;
        this.args = objArr;
    }

    /**
     * Nothing is built until get is called, and each call builds the message again from the stored
     * template and args.
     */
    @Override
    public final Object get() {
        return Validate.f(this.message, this.args);
    }
}
