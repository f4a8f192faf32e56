package welderex.app

import android.graphics.Bitmap
import coil.memory.MemoryCache

/**
 * 内存中的位图存储库。
 */
interface BitmapMemoryCache {
    /**
     * 将[Bitmap]存储到内存中。
     */
    fun putBitmap(
        key: MemoryCache.Key,
        bitmap: Bitmap,
        extras: Map<String, Any>,
    )

    /** 从内存中检索缓存的值。*/
    fun getCached(key: MemoryCache.Key): MemoryCache.Value?

    /**
     * 修剪内存中的缓存。
     */
    fun trimMemory(level: Int)
}
