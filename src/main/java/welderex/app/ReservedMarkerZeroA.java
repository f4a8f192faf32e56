/*
 * Member-less final class; instances carry no data and do nothing.
 */
package welderex.app;

public final class ReservedMarkerZeroA {
}
