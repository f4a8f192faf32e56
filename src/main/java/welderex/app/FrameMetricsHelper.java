package welderex.app;

import android.view.FrameMetrics;

public final class FrameMetricsHelper {
    /**
     * The frame's total duration, in nanoseconds.
     */
    public static long getTotalDuration(FrameMetrics metrics) {
        return metrics.getMetric(FrameMetrics.TOTAL_DURATION);
    }
}
