package com.welderex.framework.repo.media

import android.media.browse.MediaBrowser
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.source.VidAuth
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.repo.media.pojo.AppMediaInfo
import com.welderex.log.api.WelderexLogApi
import welderex.app.MediaDownloadManager

/**
 * The app's one client of lesson media: the play list and the medium playing, the listener of the
 * playing screen, the player and the download queue. One instance is shared, created by its
 * callers. The player runs inside this client, so there is no separate playback service to reach:
 * connecting succeeds at once.
 */
class AppMediaClient {
    /** The playing screen's listener, told when the medium can't be played; cleared when it closes. */
    var playerListener: IPlayer.OnErrorListener? = null

    /** A connection to a separate playback service; none in this build. */
    var mediaBrowser: MediaBrowser? = null

    var mediaKcId: String? = null
    var bindIds: Array<String>? = null
    var isSingle: Boolean = false
    var extraCheckList: ArrayList<AppMediaInfo>? = null
    var playerType: Int = 0

    /** The play list and the medium being played from it. */
    var playList: List<AppMediaInfo> = emptyList()
    var nowMediaInfo: AppMediaInfo? = null

    private var player: AliPlayer? = null

    fun getMediaList(): List<AppMediaInfo> = playList

    /** Connects the caller to the player, which runs in this client: the callback hears it at once. */
    fun connect(callback: MediaBrowser.ConnectionCallback) {
        callback.onConnected()
    }

    /** As [connect], for callers that wait to play until connected. */
    fun buildMediaBrowser(onConnected: () -> Unit) {
        onConnected()
    }

    /**
     * Plays [mediaInfo] (a VOD medium, by its media id): a new player when asked for or none is
     * there yet; [isFetch] prepares it at once.
     */
    fun configPlayer(mediaInfo: AppMediaInfo, isNewPlayer: Boolean, isFetch: Boolean) {
        WelderexLogApi.nLog("AppMediaClient->configPlayer() mediaId=${mediaInfo.mediaId} kcId=${mediaInfo.kcId} isFetch=$isFetch")
        nowMediaInfo = mediaInfo
        if (isNewPlayer || player == null) {
            player?.release()
            player = AliPlayerFactory.createAliPlayer(AppBaseApplication.application)
        }
        val aliPlayer = player!!
        aliPlayer.setOnErrorListener { error -> playerListener?.onError(error) }
        aliPlayer.setAutoPlay(true)
        aliPlayer.setDataSource(VidAuth().apply { vid = mediaInfo.mediaId })
        if (isFetch) aliPlayer.prepare()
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
