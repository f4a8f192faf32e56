/*
 * Maps absolute file URIs and scheme-less URIs to File for Coil, returning null for asset URIs and
 * other schemes.
 */
package welderex.app

import android.net.Uri
import coil.map.Mapper
import coil.request.Options
import java.io.File

/**
 * Handles [File] URIs.
 */
class FileUriMapper : Mapper<Uri, File> {

    override fun map(data: Uri, options: Options): File? {
        // 'file:///android_asset/' Uris are not mapped here.
        val isAssetUri = data.scheme == "file" && data.pathSegments.firstOrNull() == "android_asset"
        return if (!isAssetUri && (data.scheme == null || data.scheme == "file") &&
            (data.path ?: "").startsWith('/') && data.pathSegments.firstOrNull() != null) {
            File(data.path!!)
        } else {
            null
        }
    }
}
