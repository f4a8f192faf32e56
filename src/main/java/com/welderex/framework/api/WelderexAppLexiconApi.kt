/*
 * Unpacks archives bundled in assets, checks and deletes installed lexicon and hdb files, starts
 * lexicon downloads, and hands out loaded dictionaries, delegating the real work to LexiconLoader,
 * AudioStore and BaseDaoLocalDict. Installed files are found by name under the storage "data/"
 * directory, and downloads by name plus extension under "download/". getADict and getHdb fill
 * AudioStore.localDictCache and hdbCache, and the release methods empty them. The delete methods
 * release the cached object before removing its file. The HDDict functions pass no dictionary
 * handle, so search and release act on whatever BaseDaoLocalDict currently holds.
 */
package com.welderex.framework.api

import androidx.annotation.WorkerThread
import com.welderex.ciku.BaseDaoLocalDict
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.repo.lexicon.dao.DaoAppLocalHdb
import com.welderex.log.api.WelderexLogApi
import welderex.app.AudioStore
import welderex.app.FileHelper
import welderex.app.LexiconLoader
import welderex.app.LocalDict
import java.io.File

/**
 * Every member lives in the companion object, so callers use the methods without making an
 * instance.
 */
class WelderexAppLexiconApi() {
    companion object {
        /**
         * 解压随应用打包在assets目录下的内置词库文件。
         *
         * @param assetsDir    APP安卓assets目录下内置的词库路径
         * @param progressCallback  进度回调函数
         */
        @WorkerThread
        suspend fun blockDecompressAssetsLexicons(assetsDir: String?, progressCallback: ((Int, Int) -> Unit)? = null) {
            // The body has no suspension point, so the whole unpack runs on the calling thread
            // until every file is done.
            decompressAssetsLexicons(assetsDir, progressCallback)
        }

        /**
         * 解压随应用打包在assets目录下的内置hdb文件，默认目录为 "hdb/"。
         *
         * @param assetsDir    APP安卓assets目录下内置的hdb路径
         * @param progressCallback  进度回调函数
         */
        @Synchronized
        fun decompressAssetsHdbs(assetsDir: String = "hdb/", progressCallback: ((Int, Int) -> Unit)? = null) {
            // Hdb archives go through the same loop as lexicons, so the same extension stripping
            // and built-in flag apply. This call takes the companion's monitor first and then
            // LexiconLoader's.
            decompressAssetsLexicons(assetsDir, progressCallback)
        }

        /**
         * 解压assets目录下的所有内置词库文件（.adgz 或 .dgz）。
         *
         * @param assetsDir    APP安卓assets目录下内置的词库路径
         * @param progressCallback 进度回调函数，参数1表示当前文件序号，参数2表示文件总数。
         */
        fun decompressAssetsLexicons(assetsDir: String?, progressCallback: ((Int, Int) -> Unit)? = null) {
            // Locking on LexiconLoader keeps two batch unpacks from running through the asset list
            // at the same time.
            synchronized(LexiconLoader) {
                if (assetsDir == null) {
                    WelderexLogApi.eLog("decompressAssetsLexicons() failed assetsDir=null!")
                    return;
                }
                try {
                    val assetManager = AppBaseApplication.application.assets
                    var dgzDir = assetsDir
                    // AssetManager.list wants a directory without a trailing separator, so "hdb/"
                    // becomes "hdb". Only one trailing separator is removed, and decompress still
                    // gets the original assetsDir.
                    if (dgzDir.endsWith(File.separator)) {
                        dgzDir = dgzDir.substring(0, dgzDir.length - 1)
                    }
                    val assetFiles = assetManager.list(dgzDir)
                    // A null listing is logged as a count of 0, and the loop below is then
                    // skipped.
                    WelderexLogApi.nLog("decompressAssetsLexicons() assetsDir=$assetsDir assetFiles count=${assetFiles?.size ?:0 }")
                    // The progress index is zero-based and is reported after each file. With 3
                    // files the callback sees (0,3), (1,3), (2,3). The Boolean returned by
                    // decompress is not checked.
                    assetFiles?.forEachIndexed { index, s ->
                        LexiconLoader.decompress(true, assetsDir, s.replace(".adgz", "").replace(".dgz", ""), s.endsWith(".adgz"), false)
                        progressCallback?.invoke(index, assetFiles.size)
                    }
                } catch (e: Exception) {
                    // An exception on any file stops the remaining files. It is logged and not
                    // rethrown.
                    WelderexLogApi.exception(LexiconLoader.tag(), e)
                }
            }
        }

        fun decompressLexicon(isBuildIn:Boolean, assetsDir: String?, cukuName: String?, isAdgz: Boolean, isOverwrite:Boolean = false) : Boolean{
            return LexiconLoader.decompress(isBuildIn, assetsDir, cukuName, isAdgz, isOverwrite)
        }

        fun isLexiconHasInstall(cukuName: String?) : Boolean{
            if(cukuName.isNullOrEmpty()){
                WelderexLogApi.eLog("isLexiconHasInstall() failed cikuName=null!")
                return false
            }
            // An installed lexicon is a file named exactly cukuName, with no extension, in the
            // "data/" storage directory.
            val path = FileHelper.helper.getStoragePath(AppBaseApplication.application, "data/") + cukuName//文件名为词库名称
            try {
                return File(path).exists()
            } catch (e: Exception) {
                WelderexLogApi.exception(LexiconLoader.tag(), e)
            }
            return false
        }

        fun deleteInstalledLexicon(cukuName: String?) : Boolean{
            if(cukuName.isNullOrEmpty()){
                WelderexLogApi.eLog("deleteInstalledLexicon() failed cikuName=null!")
                return false
            }
            WelderexLogApi.nLog("deleteInstalledLexicon() release cikuName=$cukuName and delete")
            // The dictionary is released before its file is deleted, so AudioStore stops holding
            // it by the time the file is gone.
            AudioStore.instance.releaseLocalDict(cukuName)//释放LocalDict
            val path = FileHelper.helper.getStoragePath(AppBaseApplication.application, "data/") + cukuName//文件名为词库名称
            try {
                // The result is true only if the file was removed. A missing file gives false.
                return File(path).delete()
            } catch (e: Exception) {
                WelderexLogApi.exception(LexiconLoader.tag(), e)
            }
            return false
        }

        fun isHdbHasInstall(hdbName: String?) : Boolean{
            if(hdbName.isNullOrEmpty()){
                WelderexLogApi.eLog("isHdbHasInstall() failed hdbFileName=null!")
                return false
            }
            // Hdb files share the same "data/" directory and naming as lexicons, so a lexicon and
            // an hdb with the same name point to the same file.
            val path = FileHelper.helper.getStoragePath(AppBaseApplication.application, "data/") + hdbName//文件名为词库名称
            try {
                return File(path).exists()
            } catch (e: Exception) {
                WelderexLogApi.exception(LexiconLoader.tag(), e)
            }
            return false
        }

        fun deleteInstalledHdb(hdbName: String?) : Boolean{
            if(hdbName.isNullOrEmpty()){
                WelderexLogApi.eLog("deleteInstalledLexicon() failed hdbFileName=null!")
                return false
            }
            WelderexLogApi.nLog("deleteInstalledHdb() release hdbFileName=$hdbName and delete")
            // This drops the cached dao and releases it before the file is deleted.
            releaseHdb(hdbName)
            val path = FileHelper.helper.getStoragePath(AppBaseApplication.application, "data/") + hdbName//文件名为词库名称
            try {
                return File(path).delete()
            } catch (e: Exception) {
                WelderexLogApi.exception(LexiconLoader.tag(), e)
            }
            return false
        }


        fun isLexiconHasDownload(cukuName: String?, isAdgz: Boolean) : Boolean{
            if(cukuName.isNullOrEmpty()){
                WelderexLogApi.eLog("isLexiconHasDownload() failed cikuName=null!")
                return false
            }
            // Precedence makes the if-expression the last operand, so ("foo", true) checks
            // "download/foo.adgz" and ("foo", false) checks "download/foo.dgz".
            val path = FileHelper.helper.getStoragePath(AppBaseApplication.application, "download/") + cukuName + if (isAdgz) ".adgz" else ".dgz"
            try {
                return File(path).exists()
            } catch (e: Exception) {
                WelderexLogApi.exception(LexiconLoader.tag(), e)
            }
            return false
        }

        /**
         * 加载指定路径的词库
         * @param cikuPath 词库路径
         * @return LocalDict
         */
        @Synchronized
        fun loadFreeInstallLexicon(cikuPath: String?) : LocalDict? {
            // This locks on the companion object, a different monitor from the one
            // decompressAssetsLexicons uses.
            return LexiconLoader.loadFreeInstall(cikuPath)
        }

        fun downloadAndInstallCiku(s: String?) {
            if(s.isNullOrEmpty()) return;
            val fileName = WelderexAppFileApi.getFileName(s).orEmpty()
            // ciku_name is used only in the log below. Only ".adgz" is stripped.
            val ciku_name = fileName.replace(".adgz", "")
            WelderexLogApi.nLog("downloadAndInstallCiku() downloadUrl=$s cikuName=$ciku_name")
            // This method only logs and starts the download under the file name taken from the
            // URL.
            WelderexAppRequestApi.startDownload(s, fileName)
        }

        /**
         * 按名称获取词库，已加载的词库从缓存中返回，否则加载后放入缓存。
         * @return LocalDict
         */
        fun getADict(cikuName: String?) : LocalDict? {
            if (null == cikuName) {
                return null
            }
            // A cache hit returns without touching the loader. The check and the insert are not
            // wrapped in a lock here.
            if (AudioStore.localDictCache.containsKey(cikuName)) {
                return AudioStore.localDictCache[cikuName]
            }
            try {
                val dict =  LexiconLoader.loadDict(cikuName)
                if (dict != null) {
                    // Null results are not cached, so a failed load is tried again on the next
                    // call.
                    AudioStore.localDictCache[cikuName] = dict
                }
                return dict
            } catch (e: Exception) {
                WelderexLogApi.error(AudioStore.tag(),"Get DaoLocalADict $cikuName failed , because ${e.message}")
            }
            return null
        }

        /**
         * 按文件名获取hdb，已加载的hdb从缓存中返回，否则加载后放入缓存。
         * @return DaoAppLocalHdb
         */
        fun getHdb(hdbFileName: String?) : DaoAppLocalHdb? {
            if (null == hdbFileName) {
                return null
            }
            // This follows the same cache-then-load pattern as getADict, using hdbCache keyed by
            // file name.
            if (AudioStore.hdbCache.containsKey(hdbFileName)) {
                return AudioStore.hdbCache[hdbFileName]
            }
            try {
               val dict =  LexiconLoader.loadHdb(hdbFileName)
                if (dict != null) {
                    AudioStore.hdbCache[hdbFileName] = dict
                }
                return dict
            } catch (e: Exception) {
                WelderexLogApi.error(AudioStore.tag(),"Get DaoAppLocalHdb $hdbFileName failed , because ${e.message}")
            }
            return null
        }

        fun releaseHdb(hdbFileName: String) {
            // Under AudioStore.instance's lock the entry is removed before release(), so a later
            // getHdb loads a fresh dao and does not return the released one. A name that is not
            // cached does nothing.
            synchronized(AudioStore.instance) {
                val dao = AudioStore.hdbCache[hdbFileName]
                if (dao != null) {
                    AudioStore.hdbCache.remove(hdbFileName)
                    dao.release()
                }
            }
        }

        /**
         * 获取基础词库ui_resources，包含了词条在软件界面的翻译资源。
         *
         * @return LocalDict
         */
        fun getBaseUiResLexicon(): LocalDict? {
            // isShangdi picks between two fixed resource lexicon names. Both go through the
            // getADict cache.
            if(WelderexAppEnvApi.isShangdi) {
                return getADict("base_swg.ui_resources")
            }
            return getADict("base.ui_resources")
        }

        /**
         * 获取当前类型的chunk词库
         *
         * @return LocalDict
         */
        fun getChunkLexicon(): LocalDict? {
            // The name is built as atypeName_atypeId.chunk. atypeName "pos" with atypeId 2 gives
            // "pos_2.chunk".
            return getADict(WelderexAppEnvApi.atypeName + "_" + WelderexAppEnvApi.atypeId + ".chunk")
        }

        /**
         * 获取当前类型的lua词库
         *
         * @return LocalDict
         */
        fun getLuaLexicon(): LocalDict? {
            // This uses the same naming as the chunk lexicon with a ".lua" suffix, for example
            // "pos_2.lua".
            return getADict(WelderexAppEnvApi.atypeName + "_" + WelderexAppEnvApi.atypeId + ".lua")
        }

        /**
         * 从已加载的HDDict词库中查词。
         *
         * @return ByteArray 词典内容
         */
        fun searchHtml(query: String?): ByteArray? {
            // LocalDict.lock serializes native searches. A null or empty query returns null
            // without calling into BaseDaoLocalDict.
            synchronized(LocalDict.lock) {
                return if (null == query || query.isEmpty()) null else BaseDaoLocalDict.hddictSearchHtml(query)
            }
        }

        /**
         * 获取标准化后的搜索KEY
         *
         * @return String 标准化后的搜索KEY
         */
        fun getNormalizeSearchKey(query: String?): String? {
            // Unlike searchHtml, this runs without taking LocalDict.lock.
            return if (null == query || query.isEmpty()) null else BaseDaoLocalDict.getNormalizeKey(query)
        }

        /**
         * 加载一HDDict格式的词库
         * @param destPath 词库路径
         * @return true 成功 false 失败
         */
        fun loadHdDict(destPath: String?): Boolean {
            val start = System.currentTimeMillis()
            var result = false
            val fileExists = WelderexAppFileApi.isFileExist(destPath)
            if (fileExists) {
                // The non-null assertion relies on isFileExist having accepted destPath. Any
                // non-negative native code counts as success.
                val code = BaseDaoLocalDict.loadHddict(destPath!!)
                result = code >= 0
                WelderexLogApi.nLog(LocalDict.tag() + "->loadHdDict() " + destPath + " status=" + result + " consume=" + (System.currentTimeMillis() - start))
            } else {
                WelderexLogApi.nLog(LocalDict.tag() + "->loadHdDict() failed " + destPath + " not exist");
            }
            return result
        }

        /**
         * 释放HDDict格式的词库
         */
        fun releaseHdDict() {
            // No lock is taken here, unlike searchHtml.
            BaseDaoLocalDict.freeHddict()
        }

        // 加载指定名称的词库
        fun loadLexiconForAdgz(cikuName: String?) : LocalDict? {
            // This goes straight to the loader and skips localDictCache, so the result is not
            // shared with getADict callers.
            return LexiconLoader.loadDict(cikuName)
        }

        /**
         * 释放指定的词库
         *
         * @param cikuName string ，需要释放的词库名称
         */
        fun releaseADict(cikuName: String) {
            AudioStore.instance.releaseLocalDict(cikuName)
        }

        internal fun releaseAllADict() {
            // This is internal to the module and hands every release to AudioStore.releaseAll.
            AudioStore.instance.releaseAll()
        }
    }
}
