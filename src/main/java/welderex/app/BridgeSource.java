package welderex.app;

/** One of the two sides DeprecatedBridge joins; it declares nothing of its own. */
public interface BridgeSource {
}
