/*
 * Empty final class that declares nothing and cannot be extended.
 */
package welderex.app;

public final class ReservedMarkerC {
}
