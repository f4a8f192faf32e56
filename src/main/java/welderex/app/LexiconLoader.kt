package welderex.app

import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.repo.lexicon.dao.DaoAppLocalHdb
import com.welderex.log.api.WelderexLogApi
import java.io.File
import java.io.FileInputStream
import java.util.zip.GZIPInputStream

/**
 * Installs and opens the lexicons. A lexicon ships packed (gzip, ".dgz" or ".adgz") in the assets
 * or the download folder and is installed unpacked as "data/<name>" in the app's files folder.
 */
object LexiconLoader {
    fun tag(): String = "LexiconLoader"

    private fun dataPath(name: String): String =
        FileHelper.helper.getStoragePath(AppBaseApplication.application, "data/") + name

    /**
     * Unpacks the lexicon [cikuName] ("<cikuName>.adgz" when [isAdgz], else ".dgz") from the
     * assets folder [assetsDir] when [isBuildIn], else from the download folder. An installed one
     * is kept unless [isOverwrite]. True when the lexicon is installed afterwards.
     */
    fun decompress(isBuildIn: Boolean, assetsDir: String?, cikuName: String?, isAdgz: Boolean, isOverwrite: Boolean): Boolean {
        if (cikuName.isNullOrEmpty()) return false
        val target = File(dataPath(cikuName))
        if (target.exists() && !isOverwrite) return true
        val packedName = cikuName + if (isAdgz) ".adgz" else ".dgz"
        try {
            val input = if (isBuildIn) {
                AppBaseApplication.application.assets.open(assetsDir.orEmpty() + packedName)
            } else {
                FileInputStream(FileHelper.helper.getStoragePath(AppBaseApplication.application, "download/") + packedName)
            }
            // Unpacked beside the target first, so a broken pack never leaves a half lexicon.
            val unpacked = File(target.path + ".tmp")
            input.use { raw -> GZIPInputStream(raw).use { packed -> unpacked.outputStream().use { packed.copyTo(it) } } }
            return unpacked.renameTo(target)
        } catch (e: Exception) {
            WelderexLogApi.exception(tag(), e)
        }
        return false
    }

    /** Opens the lexicon file at [cikuPath]; null when there is none or it can't be read. */
    fun loadFreeInstall(cikuPath: String?): LocalDict? {
        if (cikuPath.isNullOrEmpty() || !File(cikuPath).isFile) return null
        return try {
            LocalDict(File(cikuPath).name, cikuPath)
        } catch (e: Exception) {
            WelderexLogApi.exception(tag(), e)
            null
        }
    }

    /** Opens the installed lexicon [cikuName]; null when it is not installed. */
    fun loadDict(cikuName: String?): LocalDict? {
        if (cikuName.isNullOrEmpty()) return null
        return loadFreeInstall(dataPath(cikuName))
    }

    /** Opens the installed hdb [hdbFileName]; null when it is not installed. */
    fun loadHdb(hdbFileName: String): DaoAppLocalHdb? {
        val path = dataPath(hdbFileName)
        return if (File(path).isFile) DaoAppLocalHdb(path) else null
    }
}
