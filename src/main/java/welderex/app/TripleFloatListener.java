package welderex.app;

/**
 * Receives three float values at once.
 */
public interface TripleFloatListener {
    /**
     * All three values arrive in one call, in a fixed order.
     */
    void onTriple(float f, float f2, float f3);
}
