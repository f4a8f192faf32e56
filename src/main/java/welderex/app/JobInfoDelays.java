/*
 * Sets how long a job waits after a content change before it is triggered.
 */
package welderex.app;

import android.app.job.JobInfo;

public final class JobInfoDelays {
    public static void setRequestUpdateDelay(JobInfo.Builder builder, long delay) {
        builder.setTriggerContentUpdateDelay(delay);
    }
}
