/*
 * Comparator that delegates to a two-argument function and uses the int value of its Number result
 * as the order.
 */
package welderex.app;

import cn.telleto.android.digitize.repo.database.api.UnitOrderComparator;

import java.util.Comparator;

public final class FunctionComparator implements Comparator {
	public final BinaryFunction function;

	public FunctionComparator(UnitOrderComparator function) {
		this.function = function;
	}

	@Override
	public final int compare(Object first, Object second) {
		// A result that isn't a Number throws ClassCastException; a fractional result such as -0.5
		// truncates to 0, which means equal.
		return ((Number) function.invoke(first, second)).intValue();
	}
}
