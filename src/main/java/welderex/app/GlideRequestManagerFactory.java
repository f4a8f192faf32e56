package welderex.app;

import android.content.Context;

import androidx.annotation.NonNull;

/** Factory class that is responsible for creating the {code RequestManager} for Glide */
public final class GlideRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {

  /**
   * Returns AppGlideRequestManager, so every Glide request goes through its typed builders and its
   * GlideRequestOptions defaults.
   */
  @NonNull
  @Override
  public final RequestManager create(@NonNull com.bumptech.glide.a glide, @NonNull Lifecycle lifecycle,
                                     @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    return new AppGlideRequestManager(glide, lifecycle, treeNode, context);
  }
}
