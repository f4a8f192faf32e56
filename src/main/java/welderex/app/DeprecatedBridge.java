/*
 * Deprecated marker type that combines the source and target bridge interfaces.
 */
package welderex.app;

@Deprecated
public interface DeprecatedBridge extends BridgeSource, BridgeTarget {
}
