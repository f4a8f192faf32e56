package welderex.app

import android.media.browse.MediaBrowser
import com.welderex.log.api.WelderexLogApi

/** Hears how the lesson screen's connection to the media playback service went. */
class MediaConnectionCallback(private val viewModel: LessonDownloadViewModel) : MediaBrowser.ConnectionCallback() {
    override fun onConnected() {
        WelderexLogApi.nLog("${viewModel.TAG}->onConnected() dtype=${viewModel.downloadType}")
    }

    override fun onConnectionFailed() {
        WelderexLogApi.nLog("${viewModel.TAG}->onConnectionFailed() dtype=${viewModel.downloadType}")
    }
}
