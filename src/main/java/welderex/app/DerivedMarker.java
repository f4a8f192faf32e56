/*
 * Marker interface that adds no members, so every implementer is also a BaseMarker.
 */
package welderex.app;

public interface DerivedMarker extends BaseMarker {}
