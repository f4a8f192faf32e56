/*
 * Glide ImageView target that shows each loaded resource as a Drawable; a null resource is passed
 * on and clears the image.
 */
package welderex.app;

import com.bumptech.glide.request.target.ImageViewTarget;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * 将 Drawable 显示到 ImageView 的目标。
 */
public final class ImageDrawableHolder extends ImageViewTarget {

    /**
     * 构造函数——保存ImageView引用。
     *
     * @param imageView 目标ImageView
     */
    public ImageDrawableHolder(ImageView imageView) {
        super(imageView);
    }

    @Override
    public final void setResource(@Nullable Object resource) {
        // Any resource that is not a Drawable throws ClassCastException here.
        Drawable drawable = (Drawable) resource;
        ((ImageView) this.view).setImageDrawable(drawable);
    }
}
