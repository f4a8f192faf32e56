/*
 * Successful ImageResult carrying the loaded drawable and its request, plus where the image came
 * from and how it was cached.
 */
package welderex.app

import android.graphics.drawable.Drawable
import coil.memory.MemoryCache

data class SuccessResult(
    override val drawable: Drawable,
    override val request: ImageRequestSpec,
    val dataSource: Int,
    val memoryCacheKey: MemoryCache.Key?,
    val diskCacheKey: String?,
    val isSampled: Boolean,
    val isPlaceholderCached: Boolean,
) : ImageResult()
