/*
 * An empty final class; it holds no state and defines no behavior.
 */
package welderex.app;

public final class EmptyStub {
}
