/*
 * Declares an empty final class holding no fields or methods.
 */
package welderex.app;

public final class PlaceholderOne {
}
