package welderex.app;

import io.flutter.view.TextureRegistry;

/**
 * Helper for TextureRegistry interactions.
 */
public final class TextureRegistryHelper {
    /**
     * Does nothing; the registry and id are ignored and no texture is released.
     */
    public static void releaseTexture(TextureRegistry registry, int textureId) {
        // No-op.
    }
}
