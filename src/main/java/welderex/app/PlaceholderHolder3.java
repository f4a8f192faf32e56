/*
 * Empty final class with no fields, methods or declared constructors.
 */
package welderex.app;

public final class PlaceholderHolder3 {
}
