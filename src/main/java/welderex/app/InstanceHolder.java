/*
 * Holds one eagerly created shared instance and no other state.
 */
package welderex.app;

public final class InstanceHolder {
    public static final InstanceHolder INSTANCE = new InstanceHolder();
}
