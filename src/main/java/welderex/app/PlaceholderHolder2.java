/*
 * Declares an empty final class with no fields or methods of its own.
 */
package welderex.app;

public final class PlaceholderHolder2 {
}
