package welderex.app

import android.content.Context
import android.net.Uri
import android.os.Environment
import com.welderex.framework.base.AppBaseApplication
import com.welderex.log.api.WelderexLogApi
import java.io.File

/**
 * The file work behind WelderexAppFileApi: the app's storage folders, the SD card root, reading
 * files, deleting files and folders, and the path a content Uri stands for.
 */
class FileHelper private constructor() {
    val logTag: String = "FileHelper"

    /**
     * The folder [fileDir] (for example "audio/") under the app's files folder, made if missing,
     * ending with "/".
     */
    fun getStoragePath(context: Context, fileDir: String?): String {
        val dir = File(context.filesDir, fileDir.orEmpty())
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath + File.separator
    }

    /** The shared storage root, ending with "/", or null when it is not mounted. */
    fun getSdCardPath(): String? {
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) return null
        return Environment.getExternalStorageDirectory().absolutePath + File.separator
    }

    /** The bytes of the file at [filePath], or null when it is missing or cannot be read. */
    fun readFileBytes(filePath: String?): ByteArray? {
        if (filePath.isNullOrEmpty()) return null
        val file = File(filePath)
        if (!file.isFile) return null
        return try {
            file.readBytes()
        } catch (e: Exception) {
            WelderexLogApi.exception(logTag, e)
            null
        }
    }

    /** Deletes the file, or the folder with all it holds; true when nothing is left there. */
    fun deleteFileOrDir(fileDir: String?): Boolean {
        if (fileDir.isNullOrEmpty()) return false
        val file = File(fileDir)
        return !file.exists() || file.deleteRecursively()
    }

    /** Deletes everything inside the folder, keeping the folder; true when it is empty after. */
    fun clearFileDir(fileDir: String?): Boolean {
        if (fileDir.isNullOrEmpty()) return false
        val dir = File(fileDir)
        if (!dir.isDirectory) return false
        return dir.listFiles().orEmpty().all { it.deleteRecursively() }
    }

    /**
     * Deletes the files in the folder (and in its sub-folders) whose names end with
     * [specifiedFileSuffix]; true when all of them are gone.
     */
    fun clearFileDirWithSpecifiedFileSuffix(fileDir: String?, specifiedFileSuffix: String): Boolean {
        if (fileDir.isNullOrEmpty()) return false
        val dir = File(fileDir)
        if (!dir.isDirectory) return false
        return dir.walkBottomUp()
            .filter { it.isFile && it.name.endsWith(specifiedFileSuffix) }
            .toList()
            .all { it.delete() }
    }

    /** The file path ("_data" column) that a content Uri stands for, or null. */
    fun queryDataColumn(uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        if (uri == null) return null
        val column = "_data"
        return try {
            AppBaseApplication.application.contentResolver
                .query(uri, arrayOf(column), selection, selectionArgs, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndexOrThrow(column)) else null
                }
        } catch (e: Exception) {
            WelderexLogApi.exception(logTag, e)
            null
        }
    }

    companion object {
        val helper: FileHelper by lazy { FileHelper() }
    }
}
