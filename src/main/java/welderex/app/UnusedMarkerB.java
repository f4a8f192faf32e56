package welderex.app;

/**
 * Declares no fields or methods; it is only an empty final type.
 */
public final class UnusedMarkerB {
}
