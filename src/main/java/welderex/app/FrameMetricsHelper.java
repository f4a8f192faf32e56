package welderex.app;

import android.view.FrameMetrics;

public final class FrameMetricsHelper {
    /**
     * Metric 8 is FrameMetrics.TOTAL_DURATION, reported in nanoseconds.
     */
    public static long getTotalDuration(FrameMetrics metrics) {
        return metrics.getMetric(8);
    }
}
