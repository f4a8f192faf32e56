/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package welderex.app;

public interface FrameMarker {
}
