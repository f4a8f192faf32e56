package welderex.app

import android.net.Uri
import java.io.File

/**
 * Handles [File] URIs.
 */
class FileUriMapper : DataMapper<Uri, File> {

    override fun map(data: Uri, options: LoadOptions): File? {
        // 'file:///android_asset/' Uris are not mapped here.
        val isAssetUri = data.scheme == "file" && data.pathSegments.firstOrNull() == "android_asset"
        return if (!isAssetUri && (data.scheme == null || data.scheme == "file") &&
            (data.path ?: "").startsWith('/') && data.pathSegments.firstOrNull() != null) {
            File(data.run { if (scheme != null) buildUpon().scheme(null).build() else this }.toString())
        } else {
            null
        }
    }
}
