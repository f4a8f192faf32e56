package welderex.app

import android.content.Context
import com.aliyun.downloader.AliDownloaderFactory
import com.aliyun.downloader.AliMediaDownloader
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.source.VidAuth
import com.welderex.framework.repo.media.pojo.AppMediaInfo
import com.welderex.log.api.WelderexLogApi
import java.io.File

/**
 * Downloads of lesson media (the video SDK's downloader), saved under the app's files in
 * lesson_media/: the downloaders at work and the media not yet saved, by media id. A saved
 * medium's file is kept in the setting "1205_<media id>" (DownloadCompletionListener).
 */
class MediaDownloadManager private constructor(private val context: Context) {
    val tag = "MediaDownloadManager"

    val saveDir: String = File(context.filesDir, "lesson_media").absolutePath

    val downloaders: MutableMap<String, AliMediaDownloader> = HashMap()

    val pendingDownloads: MutableSet<String> = HashSet()

    val listeners: MutableList<DownloadListener> = ArrayList()

    /** Told when a medium is saved or its download fails. */
    interface DownloadListener {
        fun onMediaDownloaded(mediaId: String?)

        fun onDownloadError(mediaId: String?, errorInfo: ErrorInfo?)
    }

    /** True when the medium's saved file is recorded and still there. */
    fun isDownloaded(mediaId: String?): Boolean {
        if (mediaId.isNullOrEmpty()) return false
        val filePath: String by PreferenceDelegate("1205_$mediaId", "")
        return filePath.isNotEmpty() && File(filePath).exists()
    }

    /**
     * Starts the medium's download: its source prepared, its track selected, then saved in
     * [saveDir]; DownloadCompletionListener and DownloadErrorListener3 take the outcome.
     */
    fun addDownload(info: AppMediaInfo) {
        WelderexLogApi.nLog("$tag->addDownload() mediaId=${info.mediaId}")
        val mediaId = info.mediaId.orEmpty()
        val downloader = AliDownloaderFactory.create(context)
        downloader.setSaveDir(saveDir)
        downloader.setOnPreparedListener {
            downloader.selectItem(it.trackInfos[0].index)
            downloader.start()
        }
        downloader.setOnCompletionListener(DownloadCompletionListener(downloader, this, info))
        downloader.setOnErrorListener(DownloadErrorListener3(downloader, this, info))
        downloaders[mediaId] = downloader
        pendingDownloads.add(mediaId)
        downloader.prepare(VidAuth().apply { vid = mediaId })
    }

    companion object {
        const val STATUS_DOWNLOADED = 3

        @Volatile
        private var instance: MediaDownloadManager? = null

        @JvmStatic
        fun getInstance(context: Context): MediaDownloadManager =
            instance ?: synchronized(this) {
                instance ?: MediaDownloadManager(context.applicationContext).also { instance = it }
            }
    }
}
