/*
 * Declares an empty final class, with no fields and no methods.
 */
package welderex.app;

public final class PlaceholderTwo {
}
