/*
 * Final class with no members; instances hold no data.
 */
package welderex.app;

public final class ReservedMarkerD {
}
