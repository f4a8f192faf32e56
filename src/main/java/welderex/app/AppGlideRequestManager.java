/*
 * Glide request manager whose builder-producing methods return the app's TypedRequestBuilder. Each
 * as/load override calls the base RequestManager and casts its result. as(Class) is where this
 * manager creates every TypedRequestBuilder, so those casts hold only while the base methods build
 * their builders through as(Class). Default options are turned into GlideRequestOptions before
 * they reach the base class.
 */
package welderex.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

/**
 * A class for managing and starting requests for Glide.
 */
public final class AppGlideRequestManager extends RequestManager {

  public AppGlideRequestManager(@NonNull com.bumptech.glide.a glide, @NonNull Lifecycle lifecycle,
                                @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestBuilder asBitmap() {
    // A builder not made by as(Class) below would fail this cast with ClassCastException, and the
    // same holds for the casts in the other overrides.
    return (TypedRequestBuilder<Bitmap>) super.asBitmap();
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestBuilder asDrawable() {
    return (TypedRequestBuilder<Drawable>) super.asDrawable();
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestBuilder load(@Nullable Bitmap bitmap) {
    return (TypedRequestBuilder<Drawable>) super.load(bitmap);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestBuilder load(@Nullable @DrawableRes @RawRes Integer id) {
    return (TypedRequestBuilder<Drawable>) super.load(id);
  }

  @NonNull
  @Override
  @CheckResult
  public final TypedRequestBuilder<Drawable> load(@Nullable String string) {
    return (TypedRequestBuilder<Drawable>) super.load(string);
  }

  @NonNull
  @CheckResult
  @Override
  public final TypedRequestBuilder<GifDrawable> asGif() {
    return (TypedRequestBuilder<GifDrawable>) super.asGif();
  }

  @NonNull
  @CheckResult
  @Override
  @SuppressWarnings("unchecked")
  public final RequestBuilder as(@NonNull Class resourceClass) {
    // The manager passes itself as the owning request manager, together with the base class's
    // glide and context.
    return new TypedRequestBuilder<>(glide, this, resourceClass, context);
  }

  @Override
  public final void setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
    // Options already of the app's subclass pass through as given, and anything else is applied
    // onto a fresh GlideRequestOptions, so the base always receives that subclass.
    if (requestOptions instanceof GlideRequestOptions) {
      super.setDefaultRequestOptions(requestOptions);
    } else {
      super.setDefaultRequestOptions(new GlideRequestOptions().apply(requestOptions));
    }
  }

}
