/*
 * Empty final class with no fields, methods or declared constructor.
 */
package welderex.app;

public final class PlaceholderA {}
