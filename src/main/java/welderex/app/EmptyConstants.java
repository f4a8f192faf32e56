package welderex.app;

/**
 * Empty holder class.
 */
public final class EmptyConstants {
}
