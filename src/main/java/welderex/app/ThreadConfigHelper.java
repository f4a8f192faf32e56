/*
 * Static helpers that read the background executor option from a CameraX ThreadConfig. The second
 * returns the given executor when the option is not set, while the first has no fallback.
 */
package welderex.app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.internal.ThreadConfig;

import java.util.concurrent.Executor;

/**
 * Reads the background executor option of a {@link ThreadConfig}.
 */
public final class ThreadConfigHelper {
    @NonNull
    public static
    Executor getBackgroundExecutor(ThreadConfig threadConfig) {
        return threadConfig.retrieveOption(ThreadConfig.OPTION_BACKGROUND_EXECUTOR);
    }

    @Nullable
    public static
    Executor getBackgroundExecutorOrDefault(ThreadConfig threadConfig, @Nullable Executor executor) {
        return threadConfig.retrieveOption(ThreadConfig.OPTION_BACKGROUND_EXECUTOR, executor);
    }

}
