/*
 * Describes an in-memory bitmap cache keyed by Coil's MemoryCache.Key, with lookup, store with
 * extras and byte size, and trimming by level.
 */
package welderex.app

import android.graphics.Bitmap
import coil.memory.MemoryCache

interface ImageMemoryCache {
    fun get(key: MemoryCache.Key): MemoryCache.Value?
    fun put(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>, byteSize: Int)
    fun trimMemory(level: Int)
}
