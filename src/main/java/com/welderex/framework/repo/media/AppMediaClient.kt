package com.welderex.framework.repo.media

import android.media.browse.MediaBrowser
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.repo.media.pojo.AppMediaInfo
import com.welderex.log.api.WelderexLogApi
import welderex.app.MediaDownloadManager

/**
 * The app's one client of lesson media: the listener of the playing screen, the connection to the
 * playback service and the download queue. One instance is shared, created by its callers.
 */
class AppMediaClient {
    /** The playing screen's listener; cleared when that screen closes. */
    var playerListener: Any? = null

    /** The connection to the playback service, once [connect] was asked for. */
    var mediaBrowser: MediaBrowser? = null

    /**
     * Connects to the app's media playback service. This build holds no such service, so the
     * callback hears that the connection failed.
     */
    fun connect(callback: MediaBrowser.ConnectionCallback) {
        WelderexLogApi.nLog("AppMediaClient->connect() no media playback service in this build")
        callback.onConnectionFailed()
    }

    /** Queues the medium for download in the shared download manager. */
    fun addDownloadTask(info: AppMediaInfo) {
        MediaDownloadManager.getInstance(AppBaseApplication.application).addDownload(info)
    }

    companion object {
        @JvmStatic
        var instance: AppMediaClient? = null
    }
}
