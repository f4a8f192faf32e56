/*
 * Abstract image target that always reports the original-size sentinel as its size, stores
 * whatever request it is given, and ignores lifecycle, clear and failure callbacks. Subclasses
 * still have to supply onResourceReady and onLoadStarted from ImageTarget.
 */
package welderex.app;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.util.Util;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// 基础图片目标，使用原始尺寸加载资源。
public abstract class BaseImageTarget<T> implements ImageTarget<T> {
    /**
     * Both fields are set only to Integer.MIN_VALUE, which Glide uses as Target.SIZE_ORIGINAL, so
     * the source is loaded at its own dimensions.
     */
    public final int overrideHeight;
    public final int overrideWidth;
    @Nullable
    public Request request;

    public BaseImageTarget() {
        // Glide's dimension check accepts SIZE_ORIGINAL for both sides, so this check passes for
        // these constant arguments.
        if (Util.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            this.overrideWidth = Integer.MIN_VALUE;
            this.overrideHeight = Integer.MIN_VALUE;
            return;
        }
        throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + Integer.MIN_VALUE + " and height: " + Integer.MIN_VALUE);
    }

    @Override
    @Nullable
    public final Request getRequest() {
        return this.request;
    }

    @Override
    public final void getSize(@NonNull SizeReadyCallback sizeReadyCallback) {
        // The callback is answered at once inside getSize, with no deferral, and always with the
        // same sentinel pair.
        sizeReadyCallback.onSizeReady(this.overrideWidth, this.overrideHeight);
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public final void onLoadFailed(@Nullable Drawable errorDrawable) {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    /**
     * getRequest hands back the value set here; it is null until the first call.
     */
    @Override
    public final void setRequest(@Nullable Request request) {
        this.request = request;
    }

    @Override
    public final void removeCallback(@NonNull SizeReadyCallback sizeReadyCallback) {
    }
}
