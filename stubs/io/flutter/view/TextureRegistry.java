// Stand-in for io.flutter.view.TextureRegistry of the Flutter engine, which no package registry
// serves. Used only as types: no engine draws textures here.
package io.flutter.view;

/** Textures the engine can draw. */
public interface TextureRegistry {
    /** One registered SurfaceTexture. */
    interface SurfaceTextureEntry {
    }

    /** Told when the engine has used a frame. */
    interface OnFrameConsumedListener {
    }

    /** Told when memory runs low. */
    interface OnTrimMemoryListener {
    }
}
