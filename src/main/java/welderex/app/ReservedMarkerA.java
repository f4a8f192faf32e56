/*
 * Empty final class with no members or state; it cannot be subclassed.
 */
package welderex.app;

public final class ReservedMarkerA {
}
