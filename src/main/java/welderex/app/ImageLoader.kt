package welderex.app

import android.content.Context
import coil.memory.MemoryCache

interface ImageLoader {

    /**
     * The default [ImageRequestSpec] configuration.
     */
    val defaults: ImageRequestDefaults

    val componentRegistry: ImageLoaderRegistry

    /**
     * The in-memory cache.
     */
    val memoryCache: MemoryCache?

    fun createFetcher(request: ImageRequestSpec): DeferredSource

    /**
     * May return null instead of a result.
     */
    suspend fun load(imageRequest: ImageRequestSpec): ImageResult?

    class Builder(context: Context) {
        @JvmField
        val appContext: Context = context.applicationContext
        @JvmField
        val defaultConfig: ImageRequestDefaults = ImageLoaderDefaults.defaultOptions
        @JvmField
        val componentRegistry: ComponentRegistry = ComponentRegistry()
    }
}
