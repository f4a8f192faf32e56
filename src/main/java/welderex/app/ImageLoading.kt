/*
 * Loads a Bitmap or a URL into an ImageView through app-specific Glide request managers. Both
 * loaders share one pipeline: skip when there is no view, optionally clear the cache, use one
 * placeholder resource for the placeholder, error and fallback states, resize, apply at most one
 * shape or blur transform, then load into the view.
 */
package welderex.app

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

object ImageLoading {
    private val tag by lazy { ImageLoading::class.java.simpleName }

    /**
     * The two loaders differ only in how they obtain the manager, their source type, and the extra
     * true passed to transform in loadUrl.
     */
    object ImageLoader {
        @SuppressLint("CheckResult")
        fun loadBitmap(
            view: ImageView?,
            bitmap: Bitmap?,
            placeHolder: Int,
            isClearCache: Boolean,
            isCircle: Boolean,
            round: Int,
            blur: Boolean,
            width: Int,
            height: Int
        ) {
            // A null view ends the call before any request is built, so a null view means nothing
            // is loaded.
            if (view == null) {
                return
            }
            val manager: AppGlideRequestManager = com.bumptech.glide.a.e(view.context)
            if (isClearCache) {
                manager.clearCache()
            }
            val request = manager.load(bitmap).placeholder(placeHolder).error(placeHolder).fallback(placeHolder)
            // Resizing needs both sizes positive: 200x150 resizes, while 200x0 keeps the source
            // size.
            if (width > 0 && height > 0) {
                request.resize(width, height)
            }
            // Only one transform is applied, in priority order circle, then rounded corners, then
            // blur. For example, isCircle=false, round=8, blur=true gives rounded corners with no
            // blur.
            if (isCircle) {
                request.transform(CircleTransform())
            } else if (round > 0) {
                request.transform(RoundedCornerTransform(round))
            } else if (blur) {
                request.transform(BlurTransform(30))
            }
            request.into(view)
        }

        fun loadUrl(
            view: ImageView?,
            url: String?,
            placeHolder: Int,
            isClearCache: Boolean,
            isCircle: Boolean,
            round: Int,
            blur: Boolean,
            width: Int,
            height: Int
        ) {
            if (view == null) {
                return
            }
            val context: Context = view.context
            // The manager here comes from a different call chain than in loadBitmap and is cast to
            // AppGlideRequests.
            val manager: AppGlideRequests = com.bumptech.glide.a.b(context).b(context) as AppGlideRequests
            if (isClearCache) {
                manager.clearCache()
            }
            val request = manager.load(url).placeholder(placeHolder).error(placeHolder).fallback(placeHolder)
            if (width > 0 && height > 0) {
                request.resize(width, height)
            }
            if (isCircle) {
                request.transform(CircleTransform(), true)
            } else if (round > 0) {
                request.transform(RoundedCornerTransform(round), true)
            } else if (blur) {
                request.transform(BlurTransform(30), true)
            }
            request.into(view)
        }
    }
}
