/*
 * Function from long to double that delegates to a helper, plus a static parser that maps
 * compaction names to integer codes.
 */
package welderex.app;

import org.apache.commons.lang3.function.FailableLongToDoubleFunction;

public final class LongToDoubleAdapter implements FailableLongToDoubleFunction {
    /**
     * Matching is exact and case-sensitive: "TEXT" yields 2 and "NUMERIC" yields 4. Null throws
     * NullPointerException, and any other name, such as "text", throws IllegalArgumentException.
     */
    public static int parseCompaction(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        switch (name) {
            case "AUTO":
                return 1;
            case "TEXT":
                return 2;
            case "BYTE":
                return 3;
            case "NUMERIC":
                return 4;
            default:
                throw new IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction.".concat(name));
        }
    }

    @Override
    public double applyAsDouble(long value) throws Throwable {
        return FailableLongToDoubleFunctions.zeroDouble(value);
    }
}
