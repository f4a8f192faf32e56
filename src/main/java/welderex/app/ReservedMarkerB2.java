/*
 * Empty final class with no members; it holds no state or behavior.
 */
package welderex.app;

public final class ReservedMarkerB2 {
}
