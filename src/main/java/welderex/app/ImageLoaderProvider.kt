/*
 * Returns the shared image loader, building it once with a disk cache under the app cache
 * directory.
 */
package welderex.app

import java.io.File

internal class ImageLoaderProvider(val params: vp1.a) : () -> fs2 {
  override fun invoke(): fs2 =
    synchronized(ImageLoaderSingleton) {
      ImageLoaderSingleton.instance ?: run {
        val appContext = params.a

        with(ImageLoaders.ImageLoaderBuilder()) {
          directory =
            uj2.b(
                ImageCacheDirectory.resolveImageCache(
                    appContext.cacheDir.also(File::mkdirs)
                  )
              )

          build().also { ImageLoaderSingleton.instance = it }
        }
      }
    }
}
