package welderex.app;

/**
 * This generic marker has no members, and R appears in no signature.
 */
public interface ResultMarker<R> {
}
