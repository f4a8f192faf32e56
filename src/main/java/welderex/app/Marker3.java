package welderex.app;

/**
 * Declares an interface with no methods or constants.
 */
public interface Marker3 {
}
