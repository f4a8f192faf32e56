/*
 * Base for log handlers: log forwards an entry to publish only while enabled is set and every bit
 * of the entry's level is in the level mask, which starts at 60.
 */
package welderex.app;

/**
 * Base log handler that publishes only enabled entries whose level bits are all set in {@link #level}.
 */
public
abstract class LogHandler {
    public volatile int level;
    public volatile boolean enabled;
    public LogSink config;

    public LogHandler() {
        LogSink defaultSink = LogSink.DEFAULT;
        int levels = LogLevels.DEFAULT;
        this.level = 60;
        this.enabled = true;
        this.config = defaultSink;
        this.level = 60;
        this.enabled = true;
        this.config = defaultSink;
    }

    public final void log(int i, Thread thread, long j, String str, String str2, Throwable th) {
        if (this.enabled) {
            // Example: mask 60 is binary 111100. Level 4 passes (4&60=4), level 2 fails (2&60=0),
            // and level 6 fails (6&60=4). Level 0 always passes.
            if ((i == (i & this.level) ? (char) 1 : (char) 0) != 0) {
                publish(i, thread, j, str, str2, th);
            }
        }
    }

    public abstract void publish(int i, Thread thread, long j, String str, String str2, Throwable th);
}
