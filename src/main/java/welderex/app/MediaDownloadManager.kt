package welderex.app

import android.content.Context
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.aliyun.downloader.AliMediaDownloader
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.repo.media.pojo.AppMediaInfo
import com.welderex.log.api.WelderexLogApi
import java.io.File

/**
 * Downloads of lesson media (the video SDK's downloader), saved under the app's files in
 * lesson_media/: which media are saved and the downloaders at work, by media id.
 */
class MediaDownloadManager private constructor(context: Context) {
    val tag = "MediaDownloadManager"

    val saveDir: String = File(context.filesDir, "lesson_media").absolutePath

    val downloaders: MutableMap<String, AliMediaDownloader> = HashMap()

    /** True when the medium (m3u8 for video, mp3 for audio) is saved in [saveDir]. */
    fun isDownloaded(mediaId: String?): Boolean {
        if (mediaId.isNullOrEmpty()) return false
        return File(saveDir, "$mediaId.m3u8").exists() || File(saveDir, "$mediaId.mp3").exists()
    }

    /**
     * Starts the medium's download. Lesson media are VOD media, which only the video SDK's
     * downloader fetches; it is not available here, so the user is told.
     */
    fun addDownload(info: AppMediaInfo) {
        WelderexLogApi.nLog("$tag->addDownload() mediaId=${info.mediaId} unavailable")
        WelderexAppUiApi.showToast(R.string.lesson_prompt_download_unavailable)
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
