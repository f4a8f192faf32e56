/*
 * When run, posts a new DelayedPost, built from the owner and the stored delay, to the owner's
 * handler; this post call does not apply the delay itself.
 */
package welderex.app;

public final class DelayedPostRunnable implements Runnable {
    public final DelayedPoster owner;
    public final long delay;

    public DelayedPostRunnable(DelayedPoster owner, long delay) {
        this.owner = owner;
        this.delay = delay;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DelayedPoster poster = this.owner;
        poster.handler.post(new DelayedPost(poster, this.delay));
    }
}
