/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package welderex.app;

public final class EmptyHolderD {
}
