/*
 * Runnable that, when run, passes the stored boolean to update on the owner's target field, read
 * at run time.
 */
package welderex.app;

public final class DelayedToggleTask implements Runnable {
    public final ToggleOwner target;
    public final boolean state;

    public DelayedToggleTask(ToggleOwner toggle, boolean z) {
        this.target = toggle;
        this.state = z;
    }

    @Override
    public final void run() {
        this.target.target.update(this.state);
    }
}
