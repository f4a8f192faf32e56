package welderex.app;

import android.view.FrameMetrics;

public final class FrameMetricsUtil {
    /**
     * Reads the metric at index 1. metrics must not be null.
     */
    public static long getFrameDurationNanos(FrameMetrics metrics) {
        return metrics.getMetric(1);
    }
}
