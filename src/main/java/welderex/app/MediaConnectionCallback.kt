package welderex.app

import android.media.browse.MediaBrowser
import com.welderex.log.api.WelderexLogApi

/** Hears that the lesson screen's media client is connected to its player. */
class MediaConnectionCallback(private val viewModel: LessonDownloadViewModel) : MediaBrowser.ConnectionCallback() {
    override fun onConnected() {
        WelderexLogApi.nLog("${viewModel.TAG}->onConnected() dtype=${viewModel.downloadType}")
    }
}
