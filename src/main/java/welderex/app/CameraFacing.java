package welderex.app;

import org.apache.commons.lang3.function.FailableDoubleUnaryOperator;
import org.apache.commons.lang3.function.FailableToDoubleBiFunction;

public final class CameraFacing implements FailableDoubleUnaryOperator, FailableToDoubleBiFunction {
    /**
     * Codes 1 to 3 give false and 4 and 5 give true; any other value reaches throw null, which
     * raises a NullPointerException.
     */
    public static boolean isSupported(int i) {
        if (i == 1) {
            return false;
        }
        if (i == 2) {
            return false;
        }
        if (i == 3) {
            return false;
        }
        if (i == 4) {
            return true;
        }
        if (i == 5) {
            return true;
        }
        throw null;
    }

    public static String name(int i) {
        // Only 1 and 2 get names; every other code, including 3 to 5, yields the literal string
        // "null", not a null reference.
        return i == 1 ? "BACK" : i == 2 ? "FRONT" : "null";
    }

    @Override
    public FailableDoubleUnaryOperator andThen(FailableDoubleUnaryOperator operator) {
        return DoubleOperators.andThen(this, operator);
    }

    @Override
    public double applyAsDouble(double d) {
        try {
            return DoubleOperators.evaluate(d);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public FailableDoubleUnaryOperator compose(FailableDoubleUnaryOperator operator) {
        return DoubleOperators.compose(this, operator);
    }

    @Override
    public double applyAsDouble(Object o, Object o1) {
        try {
            return ToDoubleBiFunctions.applyAsDouble(o, o1);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
