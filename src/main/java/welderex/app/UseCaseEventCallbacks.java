/*
 * Reads the use-case event callback option from a CameraX config, either with or without a
 * fallback.
 */
package welderex.app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.UseCase;
import androidx.camera.core.internal.UseCaseEventConfig;

public final class UseCaseEventCallbacks {
    @NonNull
    public static UseCase.EventCallback getEventCallback(UseCaseEventConfig config) {
        // Without a default the option must be present; a CameraX config throws
        // IllegalArgumentException for a missing option.
        return config.retrieveOption(UseCaseEventConfig.OPTION_USE_CASE_EVENT_CALLBACK);
    }

    @Nullable
    public static UseCase.EventCallback retrieveEventCallback(UseCaseEventConfig config,
            @Nullable UseCase.EventCallback valueIfMissing) {
        // Returns valueIfMissing, which may be null, when the option is absent.
        return config.retrieveOption(UseCaseEventConfig.OPTION_USE_CASE_EVENT_CALLBACK, valueIfMissing);
    }
}
