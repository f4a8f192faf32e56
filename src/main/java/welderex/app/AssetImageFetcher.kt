/*
 * Loads images packaged in the app's assets. The nested Factory accepts only file URIs whose first
 * path segment is android_asset. fetch then opens the rest of the path through the AssetManager
 * and buffers the stream, returning it with a MIME type taken from the asset name and backed by
 * the cache directory.
 */
package welderex.app

import android.net.Uri
import android.webkit.MimeTypeMap

internal class AssetImageFetcher(
  val uri: Uri,
  val options: FetchOptions
) : ImageFetcher {
  override suspend fun fetch(): FetchResult {
    // Path inside the assets folder, without the leading "android_asset" segment
    val assetName = uri.pathSegments.drop(1).joinToString("/")

    val source = options.context.assets.open(assetName).let { inputStream ->
      IoStreams.buffer(IoStreams.source(inputStream))
    }
    val metadata = ImageSourceMetadata()
    val cacheDir = options.context.cacheDir
    cacheDir.mkdirs()

    return SourceFetchResult(
        BufferedImageSource(source, cacheDir, metadata),
        ImageUtils.mimeTypeOf(MimeTypeMap.getSingleton(), assetName),
        3)
  }

  class Factory : ImageFetcher.Factory<Uri> {
    override fun create(
      data: Uri,
      options: FetchOptions
    ): ImageFetcher? = if (data.run {
          scheme == "file" && pathSegments.firstOrNull() == "android_asset"
        }) {
      AssetImageFetcher(
          uri = data,
          options = options)
    } else {
      null
    }
  }
}
