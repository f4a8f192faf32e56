/*
 * Hands a TextureView's surface to a SurfaceConsumer. A new Surface is stored when the texture
 * becomes available and cleared when it is destroyed; size changes and frame updates are ignored.
 */
package welderex.app;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

public final class TextureSurfaceListener implements TextureView.SurfaceTextureListener {
    public final SurfaceConsumer owner;
    public TextureSurfaceListener(SurfaceConsumer consumer) {
        this.owner = consumer;
    }

    @Override
    public final void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        Surface surface1 = new Surface(surface);
        SurfaceConsumer consumer = this.owner;
        // The field is set before onSurfaceReady so the consumer can read it there.
        consumer.surface = surface1;
        consumer.onSurfaceReady();
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        owner.surface = null;
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public final void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }
}
