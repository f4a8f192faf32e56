package welderex.app;

/**
 * This marker interface declares no members for implementers.
 */
public interface Marker {
}
