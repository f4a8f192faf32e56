/*
 * Marks the given JobInfo.Builder important while the app is in the foreground, changing the
 * builder in place.
 */
package welderex.app;

import android.app.job.JobInfo;

public final class JobInfoCompat2 {
    public static void markImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }
}
