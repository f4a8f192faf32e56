/*
 * Declares an image loader with default request options, a component registry, an optional memory
 * cache, a createFetcher call that returns a Disposable, and a suspending load. The nested Builder
 * only captures the application context together with fresh defaults and a registry.
 */
package welderex.app

import android.content.Context
import coil.ComponentRegistry
import coil.memory.MemoryCache
import coil.request.DefaultRequestOptions
import coil.request.Disposable
import coil.request.ImageRequest
import coil.request.ImageResult

interface ImageLoader {

    /**
     * The default [ImageRequest] configuration.
     */
    val defaults: DefaultRequestOptions

    val componentRegistry: ComponentRegistry

    /**
     * The in-memory cache.
     */
    val memoryCache: MemoryCache?

    fun createFetcher(request: ImageRequest): Disposable

    /**
     * Suspends until the request finishes, and the result may be null.
     */
    suspend fun load(imageRequest: ImageRequest): ImageResult?

    class Builder(context: Context) {
        @JvmField
        val appContext: Context = context.applicationContext
        @JvmField
        val defaultConfig: DefaultRequestOptions = DefaultRequestOptions()
        @JvmField
        val componentRegistry: ComponentRegistry = ComponentRegistry()
    }
}
