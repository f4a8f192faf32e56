package welderex.app;

/**
 * This final class has no members and cannot be subclassed.
 */
public final class Placeholder {
}
