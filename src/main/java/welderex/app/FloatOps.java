package welderex.app;

/**
 * Float arithmetic helpers.
 */
public final class FloatOps {
    private FloatOps() {
    }

    /** (a - b) / divisor + plus. */
    public static float differenceQuotientPlus(float a, float b, float divisor, float plus) {
        return (a - b) / divisor + plus;
    }
}
