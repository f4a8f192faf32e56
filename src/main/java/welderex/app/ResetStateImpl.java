/*
 * Resets the inherited state to mode 2, an empty data array and code 0.
 */
package welderex.app;

public final class ResetStateImpl extends ResettableState {
    @Override
    public final void reset() throws Exception {
        this.mode = (byte) 2;
        this.data = new byte[0];
        this.code = (byte) 0;
    }
}
