/*
 * Declares an empty final class with no fields or methods.
 */
package welderex.app;

public final class PlaceholderFour {
}
