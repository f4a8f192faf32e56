/*
 * Immutable IntValue that returns the int it was constructed with.
 */
package welderex.app;

public final class ValueHolder implements IntValue {
    public final int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
