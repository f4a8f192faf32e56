/*
 * Final class with no declared fields, constructors or methods.
 */
package welderex.app;

public final class EmptyMarker2 {
}
