/*
 * Cache resource wrapper for a GifDrawable. Its size is the frame loader's size plus the buffer
 * size. initialize prepares the last frame for drawing. recycle stops the drawable, returns the
 * last frame to the bitmap pool and releases the frame, next-frame and loop listeners through the
 * scheduler.
 */
package welderex.app;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * Resource wrapper around a {@link GifDrawable}, releasing its frames and listeners on recycle.
 */
public final class GifDrawableResource extends ResourceWrapper<GifDrawable> {
    public GifDrawableResource(GifDrawable wrapped) {
        super(wrapped);
    }

    @Override
    @NonNull
    public final Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }

    @Override
    public final int getSize() {
        // Example: a frame loader size of 4096 plus a buffer size of 1024 reports 5120.
        GifState state = ((GifDrawable) resource).state.gifState;
        return state.frameLoader.getSize() + state.bufferSize;
    }

    @Override
    public final void initialize() {
        ((GifDrawable) resource).state.gifState.lastFrame.prepareToDraw();
    }

    @Override
    public final void recycle() {
        GifDrawable drawable = (GifDrawable) resource;
        drawable.stop();
        drawable.isRecycled = true;
        GifState state = drawable.state.gifState;
        state.frames.clear();
        Bitmap bitmap = state.lastFrame;
        if (bitmap != null) {
            // The last frame is handed to the pool and then nulled, so a second recycle cannot put
            // it back again.
            state.bitmapPool.put(bitmap);
            state.lastFrame = null;
        }
        state.running = false;
        GifState.FrameListener listener = state.frameListener;
        ResourceScheduler scheduler = state.scheduler;
        // Each listener is released and nulled only if present, so null listeners are skipped.
        if (listener != null) {
            scheduler.release(listener);
            state.frameListener = null;
        }
        GifState.FrameListener listener2 = state.nextFrameListener;
        if (listener2 != null) {
            scheduler.release(listener2);
            state.nextFrameListener = null;
        }
        GifState.FrameListener listener3 = state.loopListener;
        if (listener3 != null) {
            scheduler.release(listener3);
            state.loopListener = null;
        }
        state.frameLoader.clear();
        state.recycled = true;
    }
}
