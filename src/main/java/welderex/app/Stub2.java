/*
 * An empty final class that holds no state and has no behaviour.
 */
package welderex.app;

public final class Stub2 {
}
