/*
 * Declares an empty final class; it has no members at all.
 */
package welderex.app;

public final class PlaceholderThree {
}
