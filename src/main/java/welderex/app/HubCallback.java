/*
 * Marker interface with no methods; implementing it adds only the type.
 */
package welderex.app;

public interface HubCallback {
}
