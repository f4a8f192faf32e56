/*
 * Glide resource wrapper for a Drawable: it reports the drawable's runtime class, estimates its
 * memory cost from its intrinsic size, and has nothing to release on recycle.
 */
package welderex.app;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public final class DrawableResource extends com.bumptech.glide.load.resource.drawable.DrawableResource<Drawable> {
    public DrawableResource(Drawable drawable) {
        super(drawable);
    }

    @Override
    @NonNull
    public final Class<Drawable> getResourceClass() {
        return (Class<Drawable>) this.drawable.getClass();
        
    }

    @Override
    public final int getSize() {
        Drawable drawable = (Drawable) this.drawable;
        // This assumes 4 bytes per pixel, so 100×50 gives 20000. When a side is zero, or only one
        // side is -1, the product is not positive, and max lifts it to 1.
        return Math.max(1, drawable.getIntrinsicWidth() * 4 * drawable.getIntrinsicHeight());
    }

    @Override
    public final void recycle() {
    }
}
