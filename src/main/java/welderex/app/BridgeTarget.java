package welderex.app;

/** The other side DeprecatedBridge joins; it declares nothing of its own. */
public interface BridgeTarget {
}
