package welderex.app;

/** The extras TaggedValue pairs with a value. */
public interface Extras {
}
