/*
 * Subclass of ImageOptions that overrides chainable option methods to call the superclass and cast
 * the result back to GlideRequestOptions, so callers can keep chaining on this type. The casts
 * assume the superclass hands back this instance or a copy of the same runtime class; anything
 * else throws ClassCastException. transform and lock do not call their same-named superclass
 * method.
 */
package welderex.app;

import android.content.res.Resources;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class GlideRequestOptions extends ImageOptions {

    @Override
    @CheckResult
    @NonNull
    public final BaseImageOptions transform(@NonNull ImageTransformation transformation) {
        // Goes through applyTransform with true as its second argument rather than through
        // super.transform.
        return (GlideRequestOptions) applyTransform(transformation, true);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseImageOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions apply(@NonNull BaseImageOptions<?> options) {
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    @NonNull
    public final BaseImageOptions autoClone() {
        // Like lock, this carries no @CheckResult, so ignoring the returned value raises no lint
        // warning.
        return (GlideRequestOptions) super.autoClone();
    }

    @Override
    @CheckResult
    public final Object clone() throws CloneNotSupportedException {
        // Returns the result of super.copy(), so clone and copy give the same result here;
        // CloneNotSupportedException is declared but not thrown by this body.
        return (GlideRequestOptions) super.copy();
    }

    @Override
    @CheckResult
    public final BaseImageOptions copy() {
        return (GlideRequestOptions) super.copy();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseImageOptions decode(@NonNull Class resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseImageOptions downsample(@NonNull DownsamplingMode strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseImageOptions format(@NonNull PixelFormatOption format) {
        return (GlideRequestOptions) super.format(format);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseImageOptions error(@DrawableRes int resourceId) {
        // error and fallback take drawable resource ids, which lint checks through @DrawableRes.
        return (GlideRequestOptions) super.error(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseImageOptions fallback(@DrawableRes int fallbackResourceId) {
        return (GlideRequestOptions) super.fallback(fallbackResourceId);
    }

    @Override
    @NonNull
    public final BaseImageOptions lock() {
        // Sets the inherited flag directly and returns this without a cast, so no copy is made.
        isLocked = true;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseImageOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseImageOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseImageOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseImageOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseImageOptions placeholder(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseImageOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseImageOptions set(@NonNull DecodeOption option, @NonNull Object value) {
        // The value is an untyped Object, so a mismatch between option and value is not caught at
        // compile time.
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseImageOptions signature(@NonNull ImageKey key) {
        return (GlideRequestOptions) super.signature(key);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseImageOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseImageOptions theme(@Nullable Resources.Theme theme) {
        return (GlideRequestOptions) super.theme(theme);
    }
}
