package welderex.app;

import java.util.function.Supplier;

public final class ValidateSupplier implements Supplier {
    public final String message;
    public final Object[] values;

	public ValidateSupplier(String message, Object[] values) {
		this.message = message;
		this.values = values;
	}

	@Override
	public final Object get() {
		// Each call formats again with the stored message and values; nothing is cached.
		return values == null || values.length == 0 ? message : String.format(message, values);
	}
}
