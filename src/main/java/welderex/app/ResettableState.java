/*
 * Abstract holder of a mode, a data array and a code, which subclasses reset.
 */
package welderex.app;

public abstract class ResettableState {
    public byte code;
    public byte[] data;
    public byte mode;

    public abstract void reset() throws Exception;
}
