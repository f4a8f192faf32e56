/*
 * Builds decode options for image requests and error results for failed ones. The hardware-bitmap
 * strategy is chosen once per factory from the platform version. Below Android O, or when
 * HardwareBitmaps.blocked is set, it is a ConstantFlag of false. On O and O_MR1 it is a
 * ResourceMonitor, and on later versions a ConstantFlag of true. createOptions combines that
 * strategy with the request's own settings to pick the bitmap config, RGB_565 use, scale and
 * network policy.
 */
package welderex.app

import android.graphics.Bitmap
import android.os.Build
import android.os.Build.VERSION.SDK_INT

class ImageRequestFactory(
    @JvmField val imageLoader: ImageLoader,
    @JvmField val options: RequestOptions,
) {
    @JvmField
    val decoderStrategy: DecoderStrategy = when {
        SDK_INT < Build.VERSION_CODES.O || HardwareBitmaps.blocked -> ConstantFlag(false)
        SDK_INT == Build.VERSION_CODES.O || SDK_INT == Build.VERSION_CODES.O_MR1 -> ResourceMonitor()
        else -> ConstantFlag(true)
    }


    companion object {

        @JvmStatic
        fun errorResult(fq: ImageRequestSpec, throwable: Throwable): ImageResult2 {
            // A NullDataException prefers the fallback drawable and falls back to the error
            // drawable only when no fallback resolves; any other failure uses the error drawable
            // directly.
            val error = when (throwable) {
                is NullDataException -> Requests.resolveDrawable(fq, fq.fallbackResId, fq.fallbackDrawable, fq.defaults.fallback)
                    ?: Requests.resolveDrawable(fq, fq.errorResId, fq.errorDrawable, fq.defaults.error)
                else -> Requests.resolveDrawable(fq, fq.errorResId, fq.errorDrawable, fq.defaults.error)
            }
            return ImageResult2(
                error,
                fq,
                throwable,
            )
        }

        @JvmStatic
        fun canUseHardware(fq: ImageRequestSpec, config: Bitmap.Config): Boolean {
            // Only a HARDWARE config on O or later needs checking; any other config passes.
            if (SDK_INT < Build.VERSION_CODES.O || config != Bitmap.Config.HARDWARE) {
                return true
            }
            if (!fq.allowHardware) {
                return false
            }
            val target = fq.target
            // For a target whose view is attached to a window, hardware use follows the view's
            // hardware acceleration; detached views and other targets pass.
            if (target is LifecycleTarget) {
                val view = target.view
                if (view.isAttachedToWindow) {
                    return view.isHardwareAccelerated
                }
            }
            return true
        }
    }

    fun createOptions(fq: ImageRequestSpec, i: IntSizeValue): Callback {
        val transformations = fq.transformations
        // Transformations force ARGB_8888 unless the requested config is in
        // TRANSFORMATION_CONFIGS. Otherwise ARGB_8888 is also used when the request or the
        // strategy rejects hardware for this size, and the requested config is kept in the
        // remaining case.
        val config = if (transformations.isNotEmpty() && fq.bitmapConfig !in BitmapConfigs.TRANSFORMATION_CONFIGS) {
            Bitmap.Config.ARGB_8888
        } else if (!canUseHardware(fq, fq.bitmapConfig) || !decoderStrategy.allowHardware(i)) {
            Bitmap.Config.ARGB_8888
        } else {
            fq.bitmapConfig
        }
        // With networking disabled in the factory options, the request's network policy is
        // replaced by 4.
        val networkCachePolicy = if (options.networkEnabled) fq.networkCachePolicy else 4
        // RGB_565 is allowed only when the request asks for it, there are no transformations and
        // the chosen config is not ALPHA_8.
        val allowRgb565 = fq.allowRgb565 &&
            transformations.isEmpty() &&
            config != Bitmap.Config.ALPHA_8



        return Callback(
            fq.context,
            config,
            fq.colorSpace,
            i,
            if (i.width == Dimension.Undefined || i.height == Dimension.Undefined) {
                // If either dimension is undefined, scale 2 is used instead of the request's
                // scale.
                2
            } else {
                fq.scale
            },
            Requests.allowInexactSize(fq),
            allowRgb565,
            fq.premultipliedAlpha,
            fq.diskCacheKey,
            fq.headers,
            fq.tags,
            fq.parameters,
            fq.memoryCachePolicy,
            fq.diskCachePolicy,
            networkCachePolicy,
        )
    }

}
