/*
 * ThirdPartyLoginListener whose final onEvent does nothing, even in subclasses.
 */
package welderex.app;

public class NoOpListener implements ThirdPartyLoginListener {
    @Override
    public final void onEvent() {
    }

    public NoOpListener() {
    }
}
