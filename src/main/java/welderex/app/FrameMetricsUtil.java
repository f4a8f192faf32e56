package welderex.app;

import android.view.FrameMetrics;

public final class FrameMetricsUtil {
    /**
     * Reads the input handling duration. metrics must not be null.
     */
    public static long getInputHandlingDurationNanos(FrameMetrics metrics) {
        return metrics.getMetric(FrameMetrics.INPUT_HANDLING_DURATION);
    }
}
