/*
 * Offers two no-op helpers for long-to-double conversion: zeroDouble ignores its argument and
 * returns 0.0, and nop returns the library's shared NOP function, typed for the caller's exception
 * type.
 */
package welderex.app;

import org.apache.commons.lang3.function.FailableLongToDoubleFunction;

final public class FailableLongToDoubleFunctions<E extends Throwable> {
    final public static double zeroDouble(long value) throws Throwable {
        return 0.0D;
    }
    
    public static <E extends Throwable> FailableLongToDoubleFunction<E> nop() {
        return FailableLongToDoubleFunction.NOP;
    }
}
