/*
 * When run, calls refresh on the shared LoginManager instance.
 */
package welderex.app;

public final class CacheFlushRunnable implements Runnable {
    @Override
    public final void run() {
        LoginManager loginManager = LoginManager.instance;
        loginManager.refresh();
    }
}
