package welderex.app;

/**
 * A checked exception that wraps a cause together with an integer errorStates value.
 */
public final class WrappedErrorException extends Exception {
    public WrappedErrorException(int errorStates, Exception e) {
        super(e);
        this.errorStates = errorStates;
    }

    public final int errorStates;
}
