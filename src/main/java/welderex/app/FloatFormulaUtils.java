/*
 * Computes (f3 - f*f2) / f4; for example 10, 2, 26, 3 gives 2.
 */
package welderex.app;

public final class FloatFormulaUtils {
    public static float solveRemainder(float f, float f2, float f3, float f4) {
        return (f3 - (f * f2)) / f4;
    }
}
