/*
 * Static pass-throughs: one sets a JobInfo builder's content-trigger maximum delay, and the other
 * forwards to Objects.requireNonNull with a message supplier.
 */
package welderex.app;

import android.app.job.JobInfo;

import java.util.Objects;

public final class JobInfoCompat {

    public static void setTriggerMaxDelay(JobInfo.Builder builder, long millis) {
        builder.setTriggerContentMaxDelay(millis);
    }

    public static void requireNonNull(Object obj, ValidationSupplier supplier) {
        Objects.requireNonNull(obj,supplier);
    }


}
