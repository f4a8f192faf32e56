package welderex.app

import com.welderex.framework.api.WelderexAppFileApi
import java.io.File

/**
 * A file cache of fetched answers and page files, kept under the app's "cache/" folder, one file
 * per key (named by the key's md5).
 */
object CacheHelper {

    private fun fileOf(key: String): String? =
        WelderexAppFileApi.getFileStoragePath("cache/")?.let { it + HashHelper.Md5Hasher.hashString(key) }

    /** The bytes kept for [key], or null when nothing is kept. */
    fun readCache(key: String): ByteArray? {
        val path = fileOf(key) ?: return null
        val file = File(path)
        return if (file.isFile) file.readBytes() else null
    }

    /** Keeps [data] for [key]; null data keeps nothing. */
    fun writeCache(key: String, data: ByteArray?) {
        if (data == null) return
        WelderexAppFileApi.saveFile(fileOf(key) ?: return, data)
    }
}
