/*
 * Groups stateless file helpers for app storage, assets, media URIs and dictionary data packages,
 * all reached through the companion object without an instance. Each method takes the application
 * context from AppBaseApplication.application, builds storage paths through
 * FileHelper.helper.getStoragePath, and hands several jobs (clearing, deleting, raw reads)
 * straight to FileHelper.helper. Exceptions caught inside the try blocks are logged through
 * WelderexLogApi and turned into null, false or 0 rather than rethrown. The dictionary lookups try
 * app storage first, then a patch directory under the sd card path, then a built-in system path
 * chosen by WelderexAppEnvApi.channel, returning null when none exists.
 */
package com.welderex.framework.api

import android.content.ContentResolver
import android.content.ContentUris
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.StatFs
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Base64

import androidx.annotation.RequiresPermission

import com.welderex.framework.base.AppBaseApplication
import com.welderex.log.api.WelderexLogApi

import welderex.app.FileHelper
import welderex.app.HashHelper

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URI
import java.security.MessageDigest

class WelderexAppFileApi {
    /**
     * No fields live here, so every call works only from its arguments, the application context
     * and the values WelderexAppEnvApi and FileHelper.helper hold at that moment.
     */
    companion object {
        /**
         * 获取bitmap字节数组
         */
        fun getBitmapBytes(
            bitmap: Bitmap?,
            bitmapFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
            needRecycle: Boolean
        ): ByteArray? {
            // A null bitmap returns null before any stream is made, so needRecycle has no effect
            // then; because bitmapFormat has a default but needRecycle does not, a caller that
            // skips the format must pass needRecycle by name.
            if (bitmap == null) return null
            val outputStream = ByteArrayOutputStream()
            // Quality 100 is the top of the 0..100 range; PNG is lossless and ignores the quality
            // value, so the setting only matters for lossy formats such as JPEG.
            bitmap.compress(bitmapFormat, 100, outputStream)
            // Recycling happens only after compress has written every byte into the stream, so the
            // returned array is complete; the caller must not draw or reuse the bitmap afterwards
            // when needRecycle is true.
            if (needRecycle) {
                bitmap.recycle()
            }
            val bytes = outputStream.toByteArray()
            // Closing a ByteArrayOutputStream releases nothing, and the bytes were already copied
            // out on the line before, so a failure here is only logged and the array is still
            // returned.
            try {
                outputStream.close()
            } catch (e: Exception) {
                WelderexLogApi.exception(FileHelper.helper.logTag, e)
            }
            return bytes
        }

        /**
         * 清除文件夹
         * fileDir 目录名称
         * return 是否删除成功
         * */
        fun clearFileDir(fileDir: String?): Boolean {
            // The result, including what null or a missing directory gives, comes entirely from
            // FileHelper.helper.clearFileDir.
            return FileHelper.helper.clearFileDir(fileDir)
        }

        /**
         * Forwards both values unchanged; how the suffix is matched (case, leading dot) is decided
         * by FileHelper.helper.
         */
        fun clearFileDirWithSpecifiedFileSuffix(fileDir: String?, specifiedFileSuffix: String): Boolean {
            return FileHelper.helper.clearFileDirWithSpecifiedFileSuffix(fileDir, specifiedFileSuffix)
        }

        /**
         * assets中资产文件拷贝到 outputFilePath,
         * @param assetsPath assets下的资产路径(例如:a/b/c.txt 需要加文件后缀)
         * @param outputFilePath 输出的文件路径
         */
        fun copyAssetsFile(assetsPath: String?, outputFilePath: String?): Boolean {
            val context = AppBaseApplication.application
            // Null or empty arguments fail fast with false; the context is fetched first but is
            // only used once both paths are present.
            if (assetsPath.isNullOrEmpty() || outputFilePath.isNullOrEmpty()) {
                return false
            }
            var inputStream: InputStream? = null
            var fileOutputStream: FileOutputStream? = null
            try {
                val assetManager = context.assets
                inputStream = assetManager.open(assetsPath)
                val file = File(outputFilePath)
                // Any existing file at outputFilePath is replaced, not appended to; createNewFile
                // throws when the parent directory is missing, which lands in the catch and gives
                // false.
                if (file.exists()) {
                    file.delete()
                }
                file.createNewFile()
                fileOutputStream = FileOutputStream(outputFilePath)
                val buffer = ByteArray(1024 * 8)
                // The 8 KiB buffer is refilled until read returns -1; a positive count is written
                // as is, so a short last read writes only the bytes it got.
                var read = inputStream.read(buffer)
                while (read > 0) {
                    fileOutputStream.write(buffer, 0, read)
                    read = inputStream.read(buffer)
                }
                fileOutputStream.flush()
                // These closes run on the success path, and the finally closes the same streams
                // again; a second close on a closed stream has no effect, so success still returns
                // true.
                inputStream.close()
                fileOutputStream.close()
                return true
            } catch (e: Exception) {
                WelderexLogApi.exception(FileHelper.helper.logTag, e)
            } finally {
                // Runs on both success and failure, so a failure to open the asset still reaches
                // the closes with null streams, which the safe calls skip.
                try {
                    inputStream?.close()
                    fileOutputStream?.close()
                } catch (e: Exception) {
                    WelderexLogApi.exception(FileHelper.helper.logTag, e)
                }
            }
            return false
        }

        /**
         * 文件拷贝
         */
        fun copyFile(fromPath: String?, toPath: String?): Boolean {
            // Returns false for null or empty paths before touching the file system.
            if (fromPath.isNullOrEmpty() || toPath.isNullOrEmpty()) {
                return false
            }
            var inputStream: FileInputStream? = null
            var fileOutputStream: FileOutputStream? = null
            try {
                // toPath is created before fromPath is checked, so when toPath did not exist and
                // the source is missing, an empty file is left at toPath while false is returned;
                // a missing parent of toPath throws and gives false.
                val outPutFile = File(toPath)
                if (!outPutFile.exists()) {
                    outPutFile.createNewFile()
                }
                // The stream that truncates toPath opens only after fromPath is found. A missing
                // source leaves toPath's contents as they were and returns false.
                val inPutFile = File(fromPath)
                if (inPutFile.exists()) {
                    inputStream = FileInputStream(inPutFile)
                    fileOutputStream = FileOutputStream(outPutFile)
                    // 2 * 1024 * 4 is 8192 bytes, the same buffer size copyAssetsFile uses.
                    val buffer = ByteArray(2 * 1024 * 4)
                    var read = inputStream.read(buffer)
                    while (read > 0) {
                        fileOutputStream.write(buffer, 0, read)
                        read = inputStream.read(buffer)
                    }
                    fileOutputStream.flush()
                    // The return happens inside try, so the finally still closes both streams
                    // before the caller sees true.
                    return true
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(FileHelper.helper.logTag, e)
            } finally {
                try {
                    inputStream?.close()
                    fileOutputStream?.close()
                } catch (e: Exception) {
                    WelderexLogApi.exception(FileHelper.helper.logTag, e)
                }
            }
            return false
        }

        /**
         * 删除文件或文件夹
         * @param fileDir 文件或文件夹路径
         */
        fun deleteFileOrDir(fileDir: String?): Boolean {
            return FileHelper.helper.deleteFileOrDir(fileDir)
        }

        /**
         * 删除模块目录,实现原理是先重命名，后删除
         * @param module 模块目录名
         */
        fun deleteModuleDir(module: String?) {
            // Only null is rejected; an empty name leaves filePath as just the storage path for
            // "module/", so that whole directory would be renamed and deleted.
            if (module == null)
                return
            try {
                // The module directory sits under the app storage path for "module/", for example
                // that path plus "dict" for module "dict".
                val filePath = FileHelper.helper.getStoragePath(AppBaseApplication.application, "module/") + module
                val file = File(filePath)
                if (file.exists()) {
                    // The current time in milliseconds is appended straight onto the path, so
                    // "…/module/dict" becomes "…/module/dict" followed by the digits; this gives a
                    // new sibling name that does not clash with the one being freed.
                    val tempName = filePath + System.currentTimeMillis()
                    val tempFile = File(tempName)
                    // When the rename succeeds the original name is free at once, so a new copy of
                    // the module can be written there while the renamed tree is removed; when it
                    // fails nothing is deleted and no error is logged.
                    val isSuccess = file.renameTo(tempFile)
                    if (isSuccess) {
                        FileHelper.helper.deleteFileOrDir(tempFile.absolutePath)
                    }
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(FileHelper.helper.logTag, e)
            }
        }

        /**
         * 获取assets字节数组
         * @param assetsFileName 文件名
         * @return assets文件字节数组
         */
        fun getAssetFileBytes(assetsFileName: String): ByteArray? {
            // Assets are read through the application's AssetManager, so assetsFileName is
            // relative to the assets root.
            val assetManager = AppBaseApplication.application.assets
            var inputStream: InputStream? = null
            var bytes: ByteArray? = null
            try {
                inputStream = assetManager.open(assetsFileName)
                // readBytes loads the whole asset into one array, so memory use grows with asset
                // size.
                bytes = inputStream.readBytes()
            } catch (e: Exception) {
                // Every failure, not only a missing asset, is logged with this message and leaves
                // bytes null.
                WelderexLogApi.error(FileHelper.helper.logTag, "file $assetsFileName not exist!")
            } finally {
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    WelderexLogApi.exception(FileHelper.helper.logTag, e)
                }
            }
            return bytes
        }

        /**
         * 获取assets字节文件流
         *
         * @param assetsFileName 文件名
         * @return assets文件字节文件流
         * @exception 调用方需自行关闭this inputStream
         */
        fun getAssetFileStream(assetsFileName: String): InputStream? {
            val assetManager = AppBaseApplication.application.assets
            var inputStream: InputStream? = null
            try {
                // The returned stream is open and the caller must close it. Any open failure gives
                // null. A leading separator (as the page client passes) is not part of an asset's name.
                inputStream = assetManager.open(assetsFileName.removePrefix("/"))
            } catch (e: Exception) {
                WelderexLogApi.error(FileHelper.helper.logTag, "file $assetsFileName not exist!")
            }
            return inputStream
        }

        /**
         * 获取assets文件文本
         * @param assetsFileName 文件名
         * @return assets文件字文本
         */
        fun getAssetFileText(assetsFileName: String): String? {
            val assetManager = AppBaseApplication.application.assets
            var inputStream: InputStream? = null
            return try {
                inputStream = assetManager.open(assetsFileName)
                // use closes the reader, which also closes inputStream; the finally's second close
                // then has no effect.
                inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            } catch (e: Exception) {
                WelderexLogApi.error(FileHelper.helper.logTag, "file $assetsFileName not exist!")
                null
            } finally {
                try {
                    // Reached on success and on failure; the try value is already computed, so an
                    // IOException here is only logged and does not change the result.
                    inputStream?.close()
                } catch (e: IOException) {
                    WelderexLogApi.exception(FileHelper.helper.logTag, e)
                }
            }
        }

        /**
         * 获取assets文件MD5值
         *
         * @param assetsFilePath 文件路径(包含文件后缀名)
         * @return 文件md5值
         */
        fun getAssetsFileMD5(assetsFilePath: String?): String? {
            if (assetsFilePath.isNullOrEmpty()) return null
            // The asset is hashed in 1 KiB chunks, so it is never held in memory whole.
            val buf = ByteArray(1024)
            val digest: MessageDigest
            try {
                digest = MessageDigest.getInstance("MD5")
                // use closes the asset stream even when a read throws; the outer catch then logs
                // and returns null.
                AppBaseApplication.application.assets.open(assetsFilePath).use { inputStream ->
                    var bytesRead = inputStream.read(buf, 0, buf.size)
                    while (bytesRead != -1) {
                        digest.update(buf, 0, bytesRead)
                        bytesRead = inputStream.read(buf, 0, buf.size)
                    }
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(FileHelper.helper.logTag, e)
                return null
            }
            // An empty asset still yields a digest, the MD5 of zero bytes, not null.
            return HashHelper.Md5Hasher.toHex(digest.digest())
        }

        /**
         * 获取音频缓存路径
         * @param url 音频链接
         * @return 文件路径
         */
        fun getAudioCachePath(url: String): String {
            // The result is the "audio/" storage path followed by a cache file name built from the
            // url, so the same url always maps to the same file.
            return FileHelper.helper.getStoragePath(AppBaseApplication.application, "audio/") +
                    try {
                        // URI normalize removes "." and ".." segments, so urls differing only in
                        // those map to one name; a url that URI cannot parse throws to the outer
                        // catch.
                        var fileName = URI(url).normalize().toString()
                        try {
                            // The normalized url is replaced by
                            // WelderexAppStringApi.getMD5String's result; when that returns null
                            // or throws, the normalized url itself is used as the name.
                            fileName = WelderexAppStringApi.getMD5String(fileName) ?: fileName
                        } catch (e: Exception) {
                        }
                        fileName + try {
                            // The extension runs from the last '.' in the url's last '/'-separated
                            // segment. With no '.', lastIndexOf gives -1, substring throws, and
                            // the extension becomes "".
                            url.substringAfterLast("/").let { it.substring(it.lastIndexOf(".")) }
                        } catch (e: Exception) {
                            ""
                        }
                    } catch (e: Exception) {
                        // Only an unparseable url gets here, and the raw url is then appended to
                        // the audio directory as it stands.
                        url
                    }
        }

        /**
         * 获取dict录音文件路径
         * @param uwid 词条唯一ID
         * @return 文件路径
         */
        fun getAudioRecordPath(uwid: String?): String {
            // A null or empty uwid shares the single name "dict.mp3"; otherwise uwid "w1" gives
            // the audio path plus "w1_dict.mp3".
            return if (uwid.isNullOrEmpty()) FileHelper.helper.getStoragePath(
                AppBaseApplication.application,
                "audio/"
            ) + "dict.mp3" else FileHelper.helper.getStoragePath(
                AppBaseApplication.application,
                "audio/"
            ) + uwid + "_dict.mp3"
        }

        /**
         * 获取下载目录
         * @return 下载目录
         */
        fun getExternalDownloadDir(): String? {
            // getExternalFilesDir returns null when external storage is unavailable, which makes
            // this null; the path has no trailing separator.
            return AppBaseApplication.application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath
        }

        /**
         * 获取下载目录
         * @return 下载目录
         */
        fun getEducationalDevicesDownloadDataDir(): String? {
            // Same directory as getExternalDownloadDir but with File.separator appended, so a file
            // name can be concatenated directly.
            return AppBaseApplication.application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.let {
                it.path + File.separator
            }
        }

        /**
         * 获取预装数据包
         * @param cikuName 词典名称
         * @return 预装文件路径，不存在时为null
         */
        fun getEducationalDevicesPreBuildInDataPath(cikuName: String): String? {
            // The first candidate is the app's own "data/" storage path plus cikuName; when it
            // exists it wins over both the patch and built-in locations.
            var dataPath: String? =
                FileHelper.helper.getStoragePath(AppBaseApplication.application, "data/") + cikuName
            val isDataExist = isFileExist(dataPath)
            if (isDataExist) {
                WelderexLogApi.dLog("getEducationalDevicesPreBuildInDataPath() testDataPath=${dataPath} isTestDataFileExist=${isDataExist}")
            } else {
                var isPatchDataFileExist = false
                var patchDataPath: String? = null
                // The patch root is concatenated directly with the channel's subpath, with no
                // separator added, so the root's own form decides the joined path.
                FileHelper.helper.getSdCardPath()?.let { patchDataRootDir ->
                    patchDataPath = when (WelderexAppEnvApi.channel) {
                        "jxw" -> {
                            "${patchDataRootDir}ansystem/词典/${cikuName}"
                        }

                        "jxwalx" -> {
                            "${patchDataRootDir}ansystem/词典/${cikuName}"
                        }

                        else -> {
                            "${patchDataRootDir}welderex/${WelderexAppEnvApi.atypeName}${File.separator}${cikuName}"
                        }
                    }
                    // isPatchDataFileExist only becomes true here, inside the block that has just
                    // assigned patchDataPath, so the later non-null assertion sees a value.
                    isPatchDataFileExist = isFileExist(patchDataPath)
                } ?: run {
                    WelderexLogApi.dLog("getEducationalDevicesPreBuildInDataPath() patchDataDir is null")
                }
                // The let block ends in an assignment and so yields Unit, which means the run
                // block above runs only when getSdCardPath returns null.
                if (isPatchDataFileExist) {
                    WelderexLogApi.dLog("getEducationalDevicesPreBuildInDataPath() patchDataPath=${patchDataPath} isPatchDataFileExist=${isPatchDataFileExist}")
                    dataPath = patchDataPath!!
                } else {
                    // The built-in table keys on WelderexAppEnvApi.channel; for example channel
                    // "cdsp" with atypeName listed in cdspSystemPartDataAppArray gives
                    // /system_ext/etc/welderex/<atypeName>/<cikuName>, and any unlisted channel
                    // falls to the else branch under /system/etc/welderex.
                    dataPath = when (WelderexAppEnvApi.channel) {
                        "jxw" -> {
                            "/system/etc/ansystem/词典/${cikuName}"
                        }

                        "jxwalx" -> {
                            "/system/etc/ansystem/词典/${cikuName}"
                        }

                        "jxwalx2" -> {
                            "/storage/emulated/0/学习系统/朗文词典/${cikuName}"
                        }

                        "cdsp" -> {
                            // A null cdspSystemPartDataAppArray compares as not true, so the
                            // /product branch is taken.
                            if (WelderexAppEnvApi.cdspSystemPartDataAppArray?.contains(WelderexAppEnvApi.atypeName) == true) {
                                "/system_ext/etc/welderex/${WelderexAppEnvApi.atypeName}${File.separator}${cikuName}"
                            } else {
                                "/product/etc/welderex/${WelderexAppEnvApi.atypeName}${File.separator}${cikuName}"
                            }
                        }

                        "ipendushulang" -> {
                            // For "ipendushulang" the path depends on the prefix of cikuName, not
                            // on atypeName.
                            if (cikuName.startsWith("6278")) {
                                "/storage/emulated/0/readboy/rbpdictionary/${cikuName}"
                            } else {
                                "/system/readboy/${cikuName}"
                            }
                        }

                        "ipendjinshang", "ipendbeibo", "ipendhaier" -> {
                            "/system/etc/dosmono/welderex/${WelderexAppEnvApi.atypeName}${File.separator}${cikuName}"
                        }

                        else -> {
                            "/system/etc/welderex/${WelderexAppEnvApi.atypeName}${File.separator}${cikuName}"
                        }
                    }
                    // Only the built-in candidate is checked before giving up; when it is missing
                    // the method returns null rather than any earlier path.
                    if (!isFileExist(dataPath)) {
                        WelderexLogApi.eLog("getEducationalDevicesPreBuildInDataPath() buildInDataPath=${dataPath} not exist!")
                        dataPath = null
                    }
                }
            }
            // The result is one of three locations in priority order (app data, sd card patch,
            // built-in) or null when none exists.
            return dataPath
        }

        @Deprecated(
            message = "this method only return buildin data path",
            replaceWith = ReplaceWith("getEducationalDevicesPreBuildInDataPath(cikuName)")
        )
        /**
         * Its channel table repeats the built-in branch of
         * getEducationalDevicesPreBuildInDataPath, so a channel added to one must be added to the
         * other to keep both methods in step.
         */
        fun getEducationalDevicesPreBuildInDataPathForDgz(cikuName: String): String? {
            val buildInDataPath = when (WelderexAppEnvApi.channel) {
                "jxw" -> {
                    "/system/etc/ansystem/词典/${cikuName}"
                }

                "jxwalx" -> {
                    "/system/etc/ansystem/词典/${cikuName}"
                }

                "jxwalx2" -> {
                    "/storage/emulated/0/学习系统/朗文词典/${cikuName}"
                }

                "cdsp" -> {
                    if (WelderexAppEnvApi.cdspSystemPartDataAppArray?.contains(WelderexAppEnvApi.atypeName) == true) {
                        "/system_ext/etc/welderex/${WelderexAppEnvApi.atypeName}${File.separator}${cikuName}"
                    } else {
                        "/product/etc/welderex/${WelderexAppEnvApi.atypeName}${File.separator}${cikuName}"
                    }
                }

                "ipendushulang" -> {
                    if (cikuName.startsWith("6278")) {
                        "/storage/emulated/0/readboy/rbpdictionary/${cikuName}"
                    } else {
                        "/system/readboy/${cikuName}"
                    }
                }

                "ipendjinshang", "ipendbeibo", "ipendhaier" -> {
                    "/system/etc/dosmono/welderex/${WelderexAppEnvApi.atypeName}${File.separator}${cikuName}"
                }

                else -> {
                    "/system/etc/welderex/${WelderexAppEnvApi.atypeName}${File.separator}${cikuName}"
                }
            }
            // Existence is the only check; a directory at the path also counts.
            return if (isFileExist(buildInDataPath)) {
                buildInDataPath
            } else {
                WelderexLogApi.eLog("getEducationalDevicesPreBuildInDataPathForDgz() buildInDataPath=${buildInDataPath} not exist!")
                null
            }
        }

        /**
         * 获取patch数据包
         * @return patch数据包路径，不存在时为null
         */
        @Deprecated(
            message = "this method only call by jxw",
            replaceWith = ReplaceWith("getEducationalDevicesPreBuildInDataPath(cikuName)")
        )
        /**
         * Returns a directory path ending in a separator under the sd card root, creating it when
         * absent, or null when no sd card path is available.
         */
        fun getEducationalDevicesUpdatePatchDataDir(): String? {
            var patchDataPath: String? = null
            // let is called without a safe call, so the block runs even for a null root; the null
            // check inside returns null from the whole method.
            FileHelper.helper.getSdCardPath().let { patchDataRootDir ->
                if (patchDataRootDir == null) {
                    WelderexLogApi.eLog("getEducationalDevicesUpdatePatchDataDir() patchDataRootDir=${patchDataRootDir} is null")
                    return null
                }
                // Channels "jxw" and "jxwalx" share one layout; every other channel nests the
                // directory under welderex/<atypeName>/.
                patchDataPath = when (WelderexAppEnvApi.channel) {
                    "jxw" -> {
                        "${patchDataRootDir}ansystem/词典/"
                    }

                    "jxwalx" -> {
                        "${patchDataRootDir}ansystem/词典/"
                    }

                    else -> {
                        "${patchDataRootDir}welderex/${WelderexAppEnvApi.atypeName}${File.separator}"
                    }
                }
                val patchDataDir = File(patchDataPath)
                if (!patchDataDir.exists()) {
                    // The mkdirs result is not checked, so the path is returned even when the
                    // directory could not be created.
                    patchDataDir.mkdirs()
                }
                WelderexLogApi.debug(
                    FileHelper.helper.logTag,
                    "getEducationalDevicesUpdatePatchDataDir() patchDataPath=${patchDataPath}"
                )
            }
            return patchDataPath
        }

        /**
         * 获取评测录音文件路径
         * @param uwid 词条唯一ID
         * @return 文件路径
         */
        fun getEvaluateRecordPath(uwid: String?): String {
            // Mirrors getAudioRecordPath in the same audio directory with ".wav" in place of
            // ".mp3", so uwid "w1" gives "w1_dict.wav".
            return if (uwid.isNullOrEmpty()) FileHelper.helper.getStoragePath(
                AppBaseApplication.application,
                "audio/"
            ) + "dict.wav" else FileHelper.helper.getStoragePath(
                AppBaseApplication.application,
                "audio/"
            ) + uwid + "_dict.wav"
        }

        /**
         * 获取base64编码的文件数据
         * @param filePath 文件路径
         * @return base64编码的文件数据
         */
        fun getFileBase64Data(filePath: String?): String? {
            // Null or empty paths return null before any read; the bytes come from
            // FileHelper.helper.readFileBytes.
            if (filePath.isNullOrEmpty()) return null
            // Base64.DEFAULT breaks the output into lines, so the string contains newlines.
            return String(
                Base64.encode(
                    FileHelper.helper.readFileBytes(filePath),
                    Base64.DEFAULT
                )
            )
        }

        /**
         * 获取字节Buffer
         */
        fun getFileBuffer(filePath: String?): ByteArray? {
            // Passes the path through unchanged; null and missing-file handling is that of
            // readFileBytes.
            return FileHelper.helper.readFileBytes(filePath)
        }

        /**
         * 获取文件MD5码
         * @param filePath 文件路径
         * @return 文件MD5码
         */
        fun getFileMD5(filePath: String?): String? {
            if (filePath.isNullOrEmpty()) return null
            val file = File(filePath)
            // isFile is false for directories and missing paths, so both return null without
            // opening anything.
            if (file.isFile) {
                val buf = ByteArray(1024)
                val digest: MessageDigest
                try {
                    digest = MessageDigest.getInstance("MD5")
                    val inputStream = FileInputStream(file)
                    var bytesRead = inputStream.read(buf, 0, buf.size)
                    while (bytesRead != -1) {
                        digest.update(buf, 0, bytesRead)
                        bytesRead = inputStream.read(buf, 0, buf.size)
                    }
                    inputStream.close()
                } catch (e: Exception) {
                    WelderexLogApi.exception(FileHelper.helper.logTag, e)
                    return null
                }
                // The hex text is produced by HashHelper.Md5Hasher.toHex, the same encoder
                // getAssetsFileMD5 uses, so asset and file hashes can be compared as strings.
                return HashHelper.Md5Hasher.toHex(digest.digest())
            }
            return null
        }

        /**
         * 获取文件名称(带后缀名)
         * @param filePath 文件路径
         * @return 文件名称
         */
        fun getFileName(filePath: String?): String? {
            if (filePath.isNullOrEmpty()) return null
            // With no '/', lastIndexOf gives -1 and the whole string is returned; "a/b/c.txt"
            // gives "c.txt" and "dir/" gives "".
            return filePath.substring(filePath.lastIndexOf("/") + 1)
        }

        /**
         * 获取文件大小(单位:字节)
         * @param filePath 文件路径
         * @return 文件大小
         */
        fun getFileSize(filePath: String?): Long {
            if (filePath.isNullOrEmpty()) return 0L
            var size: Long = 0
            try {
                val file = File(filePath)
                // A file gives its byte length; a missing path falls to the last branch and gives
                // 0.
                size = if (file.isFile) {
                    file.length()
                } else if (file.isDirectory) {
                    // Only the directory's direct entries are summed by File.length(); nested
                    // directories are not walked, and an unreadable directory (null list) gives 0.
                    file.listFiles()?.sumOf { it.length() } ?: 0
                } else {
                    0
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(FileHelper.helper.logTag, e)
            }
            return size
        }

        /**
         * 获取文件存储路径
         * @param fileDir 目录分级(例如[module/]词典路径)
         * @return 文件路径不带文件名(路径后面带[/]分割符)
         */
        fun getFileStoragePath(fileDir: String?): String? {
            // The fileDir argument is passed to FileHelper.helper.getStoragePath as is.
            return FileHelper.helper.getStoragePath(AppBaseApplication.application, fileDir)
        }

        /**
         * 根据文件大小,动态获取文件大小字符串
         * @param filePath 文件路径
         * @return 文件大小字符串(例如:100KB,3MB,2GB)
         */
        fun getFileStringSize(filePath: String?): String? {
            val context = AppBaseApplication.application
            try {
                if (!filePath.isNullOrEmpty()) {
                    // File.length() returns 0 for a missing file, so a bad path is formatted as
                    // zero rather than returning null; only a null or empty path returns null.
                    val size = File(filePath).length()
                    // Formatter.formatFileSize picks the unit and decimal style from the context's
                    // locale.
                    return android.text.format.Formatter.formatFileSize(context, size)
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(FileHelper.helper.logTag, e)
            }
            return null
        }

        /**
         * 获取文件文本
         * @param filePath 文件路径
         * @return 文件文本
         */
        fun getFileText(filePath: String?): String? {
            AppBaseApplication.application
            // Only null is rejected here; an empty path reaches FileInputStream, fails, and
            // returns null through the catch.
            if (filePath == null) return null
            var inputStream: FileInputStream? = null
            return try {
                inputStream = FileInputStream(filePath)
                // The whole file is decoded as UTF-8 into one string; use closes the reader and
                // the finally's close then has no effect.
                inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            } catch (e: Exception) {
                WelderexLogApi.error(FileHelper.helper.logTag, "file $filePath not exist!")
                null
            } finally {
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    WelderexLogApi.exception(FileHelper.helper.logTag, e)
                }
            }
        }

        /**
         * 获取机身可用内容(剩余空间)
         * @return 内存剩余(单位:字节)
         */
        fun getInnerAvailableStore(): Long {
            val file = Environment.getDataDirectory()
            val stat = StatFs(file.path)
            // StatFs reports the data partition in blocks; available blocks are those usable by
            // apps, so the product is free bytes, for example 1,000,000 blocks of 4096 bytes give
            // 4,096,000,000.
            val blockSize = stat.blockSizeLong
            val availableBlocks = stat.availableBlocksLong
            // 返回当前剩余内存字节
            return availableBlocks * blockSize
        }

        /**
         * 获取机身可用内容(总空间)
         * @return 内存总量(单位:字节)
         */
        fun getInnerTotalStore(): Long {
            // Uses blockCountLong, every block on the partition, so the result includes space
            // already in use.
            val file = Environment.getDataDirectory()
            val stat = StatFs(file.path)
            val blockSize = stat.blockSizeLong
            val totalBlocks = stat.blockCountLong
            // 返回总的内存字节
            return blockSize * totalBlocks
        }

        /**
         * 获取媒体路径
         * @param uri uri
         * @return 媒体文件路径
         */
        fun getMediaPathByUri(uri: Uri?): String? {
            var path: String? = null
            try {
                if (uri != null) {
                    val scheme = uri.scheme
                    // Only content and file schemes resolve; any other scheme, or a null uri,
                    // returns null.
                    if (ContentResolver.SCHEME_CONTENT == scheme) {
                        if (DocumentsContract.isDocumentUri(AppBaseApplication.application, uri)) {
                            // External storage document ids have the form "volume:relative/path";
                            // "primary:Music/a.mp3" resolves to the external storage directory
                            // plus "/Music/a.mp3".
                            if ("com.android.externalstorage.documents" == uri.authority) {
                                val docId = DocumentsContract.getDocumentId(uri)
                                val split =
                                    docId.split(":".toRegex())
                                        .toTypedArray()
                                // Only the primary volume is mapped; another volume leaves path
                                // null, and an id without ':' makes split[1] throw, which is
                                // logged and gives null.
                                if ("primary".equals(split[0], ignoreCase = true)) {
                                    path = Environment.getExternalStorageDirectory()
                                        .toString() + "/" + split[1]
                                }
                            } else if ("com.android.providers.downloads.documents" == uri.authority) {
                                val docId = DocumentsContract.getDocumentId(uri)
                                // The downloads document id is parsed as a Long; a non-numeric id
                                // throws NumberFormatException, caught below, and the method
                                // returns null.
                                val contentUri = ContentUris.withAppendedId(
                                    Uri.parse("content://downloads/public_downloads"),
                                    java.lang.Long.valueOf(docId)
                                )
                                path = FileHelper.helper.queryDataColumn(contentUri, null, null)
                            } else if ("com.android.providers.media.documents" == uri.authority) {
                                val docId = DocumentsContract.getDocumentId(uri)
                                val split =
                                    docId.split(":".toRegex())
                                        .toTypedArray()
                                val type = split[0]
                                var contentUri: Uri? = null
                                // The part before ':' picks the media collection; any other type
                                // leaves contentUri null when it is passed on.
                                when (type) {
                                    "image" -> contentUri =
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI

                                    "video" -> contentUri =
                                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI

                                    "audio" -> contentUri =
                                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

                                    else -> {}
                                }
                                // The part after ':' is the row id, bound through the "_id=?"
                                // placeholder rather than pasted into the selection.
                                path = FileHelper.helper.queryDataColumn(
                                    contentUri,
                                    "_id=?",
                                    arrayOf(split[1])
                                )
                            }
                        } else {
                            // A content uri that is not a document uri is queried directly through
                            // FileHelper.helper.queryDataColumn.
                            path = FileHelper.helper.queryDataColumn(uri, null, null)
                        }
                    } else if (ContentResolver.SCHEME_FILE == scheme) {
                        // For file uris the path component is returned as is, with no existence
                        // check.
                        path = uri.path
                    }
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(FileHelper.helper.logTag, e)
            }
            return path
        }

        /**
         * 获取SD卡可用内存
         * @return SD卡可用内存(单位:字节)
         */
        @RequiresPermission(value = "Manifest.permission.READ_EXTERNAL_STORAGE")
        fun getSdCardAvailableStore(): Long {
            val sdcardDir = FileHelper.helper.getSdCardPath()
            // No sd card path gives 0, the same value as a full card, so callers cannot tell the
            // two apart from the result.
            return if (sdcardDir != null) {
                val stat = StatFs(sdcardDir)
                val blockSize = stat.blockSizeLong
                val availableBlocks = stat.availableBlocksLong
                availableBlocks * blockSize
            } else {
                0
            }
        }

        /**
         * assets目录是否存在(assets中目录不存在时会打印异常日志获取文件列表时会有异常)
         * @param assetsDirName assets中目录名称
         * @return true:存在 false:不存在
         */
        fun isAssetsDirExist(assetsDirName: String?): Boolean {
            var isDirExist = false
            if (!assetsDirName.isNullOrEmpty()) {
                try {
                    // AssetManager.list returns an empty array for a path that does not exist, so
                    // an empty directory, a missing one and a plain file all give false here.
                    val list = AppBaseApplication.application.assets.list(assetsDirName)
                    // The null check guards the platform return value before isNotEmpty is called.
                    isDirExist = list != null && list.isNotEmpty()
                } catch (e: Exception) {
                    WelderexLogApi.error(
                        FileHelper.helper.logTag,
                        "assets dir $assetsDirName not exist!"
                    )
                }
            }
            return isDirExist
        }

        /**
         * assets文件是否存在
         * @param assetsDirName assets中目录名称
         * @param filePath 文件名称
         * @return true:存在 false:不存在
         */
        fun isAssetsFileExist(assetsDirName: String?, filePath: String?): Boolean {
            var isDirExist = false
            if (!assetsDirName.isNullOrEmpty() && !filePath.isNullOrEmpty()) {
                try {
                    // The listing holds bare entry names of assetsDirName only, so filePath must
                    // be a single name such as "a.txt"; "sub/a.txt" never matches.
                    val list = AppBaseApplication.application.assets.list(assetsDirName)
                    // contains is an exact, case-sensitive match on the entry name.
                    isDirExist = list != null && list.isNotEmpty() && list.contains(filePath)
                } catch (e: Exception) {
                    WelderexLogApi.error(
                        FileHelper.helper.logTag,
                        "assets dir $assetsDirName not exist!"
                    )
                }
            }
            return isDirExist
        }

        fun isFileExist(filePath: String?): Boolean {
            var isExist = false
            if (!filePath.isNullOrEmpty()) {
                try {
                    // exists is true for directories as well as files, so this does not tell them
                    // apart.
                    isExist = File(filePath).exists()
                } catch (e: Exception) {
                    WelderexLogApi.exception(FileHelper.helper.logTag, e)
                }
            }
            return isExist
        }

        /**
         * 存储文件
         *
         * @param filePath 目标文件路径
         * @param data      文件数据
         * @return 存储成功返回目标文件路径，异常返回null
         */
        fun saveFile(filePath: String?, data: ByteArray?): String? {
            // Empty data is treated like null and nothing is written; the caller gets null in both
            // cases.
            if (filePath.isNullOrEmpty() || data == null || data.isEmpty()) return null
            var fileOutputStream: FileOutputStream? = null
            try {
                val file = File(filePath)
                // An existing file is deleted and recreated, so the new data fully replaces it; a
                // missing parent directory makes createNewFile throw and the method returns null.
                if (file.exists()) {
                    file.delete()
                }
                file.createNewFile()
                fileOutputStream = FileOutputStream(file)
                // The whole array is written in one call; there is no chunking as in the copy
                // methods.
                fileOutputStream.write(data)
                fileOutputStream.flush()
            } catch (e: Exception) {
                WelderexLogApi.exception(FileHelper.helper.logTag, e)
                return null
            } finally {
                try {
                    fileOutputStream?.close()
                } catch (e: IOException) {
                    WelderexLogApi.exception(FileHelper.helper.logTag, e)
                }
            }
            // The same path string the caller passed is returned on success, so a non-null result
            // means the data was flushed.
            return filePath
        }
    }
}
