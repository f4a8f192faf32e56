/*
 * Static setters for frame-consumed and trim-memory listeners on a Flutter surface texture entry;
 * both bodies are empty, so calls change nothing.
 */
package welderex.app;

import androidx.annotation.Nullable;

import io.flutter.view.TextureRegistry;

public final class TextureRegistryUtils {

	public static void setFrameConsumedListener(TextureRegistry.SurfaceTextureEntry entry,
			@Nullable TextureRegistry.OnFrameConsumedListener listener) {
	}

	public static void setTrimMemoryListener(TextureRegistry.SurfaceTextureEntry entry,
			@Nullable TextureRegistry.OnTrimMemoryListener listener) {
	}
}
