package welderex.app;

import java.util.function.Supplier;

import org.apache.commons.lang3.Validate;

public final class ValidateSupplier implements Supplier {
    public final String message;
    public final Object[] values;

	public ValidateSupplier(String message, Object[] values) {
		this.message = message;
		this.values = values;
	}

	@Override
	public final Object get() {
		// Each call runs Validate.e again with the stored message and values; nothing is cached.
		return Validate.e(message, values);
	}
}
