/*
 * Resolves every image request to a square as large as the screen's longest side, in pixels.
 */
package welderex.app

import android.content.Context
import kotlin.math.max

class ScreenSizeResolver(
    val context: Context
) : ImageSizeResolver {
    override fun resolveSize(imageLoad: ImageLoadContinuation): Any? {
        val metrics = context.resources.displayMetrics
        // A 1080 by 2400 display gives 2400 by 2400 in either orientation.
        val largest = max(metrics.widthPixels, metrics.heightPixels)
        val dimension = SizeDimension.Pixels(largest)
        return IntSizeValue(dimension, dimension)
    }

    /**
     * Resolvers compare equal when their contexts are equal, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is ScreenSizeResolver && context == other.context
    }

    override fun hashCode(): Int = context.hashCode()
}
