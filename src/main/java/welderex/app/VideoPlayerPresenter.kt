/*
 * Wraps one Aliyun AliPlayer that is created lazily from the application object. Each bind call
 * registers listeners, sets a VOD-auth or URL data source, auto-play, buffering and optional
 * cache, then calls prepare. Player callbacks are forwarded to two optional listener fields, and
 * state changes are kept in playState, which seekToMillis reads to decide whether to resume. Every
 * bind call works on the same player instance.
 */
package welderex.app

import android.graphics.Bitmap
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.nativeclass.CacheConfig
import com.aliyun.player.nativeclass.TrackInfo
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppFileApi
import com.welderex.framework.base.AppBaseApplication
import com.welderex.log.api.WelderexLogApi

class VideoPlayerPresenter {
    /**
     * The log tag is computed once from the class's simple name.
     */
    val tag: String by lazy {
        VideoPlayerPresenter::class.java.simpleName
    }

    /**
     * Both listeners may be null; every forward uses a safe call, so an event with no listener set
     * is dropped.
     */
    var playerEventListener: PlayerEventListener? = null
    var trackEventListener: TrackEventListener? = null
    /**
     * Created on first access by any method that touches player; every method then shares this one
     * instance.
     */
    val player: AliPlayer by lazy {
        AliPlayerFactory.createAliPlayer(AppBaseApplication.application)
    }

    /**
     * The last state reported by the state-changed listener; it stays 0 until the first callback.
     */
    var playState = 0

    // 创建视频地址资源
    fun bindAuthSource(
        videoId: String,
        videoAuth: String,
        videoRegion: String?,
        isAutoPlay: Boolean,
        enableCache: Boolean
    ) {
        // Reading player here also creates it on first use.
        WelderexLogApi.debug(tag, "bindDataSourceWithAuthSource() aliyunVodPlayer=$player")
        // Listeners go on before prepare(), so the prepared callback is already
        // set when preparation finishes.
        attachListeners(player)

        // 阿里云视频播放地址验证组件
        val videoAuth = VidAuth().apply {
            setVid(videoId)
            setPlayAuth(videoAuth)
            setRegion(videoRegion)
        }
        // This replaces any earlier data source on the shared player.
        player.setDataSource(videoAuth)
        player.setAutoPlay(isAutoPlay)
        // Buffering and cache settings are applied before prepare, so the preparation that follows
        // runs with them.
        configurePlayer(enableCache)

        // Completion of prepare is reported through the prepared listener registered in
        // attachListeners.
        player.prepare()
    }

    // 创建视频地址资源
    fun bindUrlSource(videoUrl: String, isAutoPlay: Boolean, enableCache: Boolean = false) {
        WelderexLogApi.debug(tag, "bindDataSourceWithUrlSource() videoUrl=$videoUrl")
        val pf = UrlSource().apply { uri = videoUrl }

        attachListeners(player)
        player.setDataSource(pf)
        player.setAutoPlay(isAutoPlay)
        configurePlayer(enableCache)

        player.prepare()
    }

    /**
     * Each handler reads the listener fields when its event fires, so assigning a different
     * listener later takes effect without binding again.
     */
    private fun attachListeners(player: AliPlayer) {
        player.setOnCompletionListener {
            playerEventListener?.onCompletion()
        }
        // Passes the numeric value of the error code and the message, not the ErrorInfo object
        // itself.
        player.setOnErrorListener { errorInfo ->
            // 播放错误事件
            playerEventListener?.onError(errorInfo.code.value, errorInfo.msg)
        }
        // Forwards the prepared event; auto-play follows the isAutoPlay passed to the bind call.
        player.setOnPreparedListener { playerEventListener?.onPrepared() }
        player.setOnVideoSizeChangedListener { width, height ->
            trackEventListener?.onVideoSizeChanged(width, height)
        }
        player.setOnRenderingStartListener { trackEventListener?.onRenderingStart() }
        // Only the auto-play start info event is forwarded as onStarted.
        player.setOnInfoListener { infoBean ->
            if (infoBean.code == InfoCode.AutoPlayStart) {
                playerEventListener?.onStarted()
            }
        }
        player.setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener {
            override fun onLoadingBegin() {
                WelderexLogApi.debug(tag, "onLoadingBegin()")
                playerEventListener?.onLoadingBegin()
            }

            // The network speed is only logged; listeners receive just the percent.
            override fun onLoadingProgress(percent: Int, netSpeed: Float) {
                WelderexLogApi.debug(tag, "onLoadingProgress() percent=$percent kbps=$netSpeed")
                playerEventListener?.onLoadingProgress(percent)
            }

            override fun onLoadingEnd() {
                WelderexLogApi.debug(tag, "onLoadingEnd()")
                playerEventListener?.onLoadingEnd()
            }
        })
        player.setOnSeekCompleteListener { playerEventListener?.onSeekComplete() }
        player.setOnTrackChangedListener(object : IPlayer.OnTrackChangedListener {
            override fun onChangedSuccess(trackInfo: TrackInfo) {
                WelderexLogApi.debug(tag, "onChangedSuccess()")
                trackEventListener?.onTrackChanged(trackInfo)
            }

            // A failed track change is only logged; trackEventListener is not told.
            override fun onChangedFail(trackInfo: TrackInfo, errorInfo: ErrorInfo) {
                WelderexLogApi.debug(tag, "onChangedFail() msg=${errorInfo.msg} code=${errorInfo.code}")
            }
        })
        // The raw state number is kept for seekToMillis.
        player.setOnStateChangedListener { state ->
            playState = state
        }
        // Only the bitmap is forwarded; the two remaining arguments are dropped.
        player.setOnSnapShotListener { bitmap, _, _ ->
            trackEventListener?.onSnapshot(bitmap)
        }
        player.scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT
    }

    /**
     * Seeks exactly to millis, then calls start when the last reported state is 4 or 2, so
     * playback continues from the new position.
     */
    fun seekToMillis(millis: Long) {
        getDurationSeconds()
        player.seekTo(millis, IPlayer.SeekMode.Accurate)

        val playerState = playState
        // If no state callback has arrived yet, playState is 0 and start is not called.
        if (playerState == 4 || playerState == 2) {
            player.start()
        }
    }

    /**
     * Uses integer division, so 90,500 ms gives 90 and any duration under one second gives 0.
     */
    fun getDurationSeconds(): Int = (player.duration / 1000).toInt()

    /**
     * Formats the whole seconds through secondToTime, with the same truncation as
     * getDurationSeconds.
     */
    fun getDurationText(): String {
        return if (player != null) {
            val duration = player.duration
            WelderexAppEnvApi.secondToTime((duration / 1000).toInt())
        } else {
            WelderexAppEnvApi.secondToTime(0)
        }
    }

    /**
     * Edits the player's existing config object in place and writes it back, so settings not
     * listed here keep their values.
     */
    private fun configurePlayer(enableCache: Boolean) {
        val config = player.config?.also {
            // Values are written in milliseconds: a 10 s network timeout with 2 retries, 5 s
            // maximum delay, 30 s maximum buffer, 3 s high buffer and 0.5 s of buffer before
            // start.
            it.mNetworkTimeout = 10 * 1000
            it.mNetworkRetryCount = 2
            it.mMaxDelayTime = 5000
            it.mMaxBufferDuration = 30 * 1000
            it.mHighBufferDuration = 3 * 1000
            it.mStartBufferDuration = 500
        }
        player.config = config

        WelderexLogApi.debug(tag, "bindDataSourceWithUrlSource() aliyunVodPlayer=$player")

        // 开启缓存
        if (enableCache) {
            player.setCacheConfig(CacheConfig().apply {
                mEnable = true
                // 设置缓存目录，建议为应用沙内地址
                mDir = WelderexAppFileApi.getFileStoragePath("download/")
                // 限制缓存时长，单位：秒
                mMaxDurationS = Int.MAX_VALUE.toLong()
                // 限制缓存大小，单位：MB
                mMaxSizeMB = 200
            })
        }
    }


    /**
     * Playback events forwarded from attachListeners; onStarted fires only for the auto-play start
     * info event.
     */
    interface PlayerEventListener {
        // 播放错误事件
        fun onError(code: Int, msg: String?)

        fun onCompletion()

        fun onStarted()

        fun onLoadingBegin()

        fun onLoadingProgress(percent: Int)

        fun onLoadingEnd()

        fun onPrepared()

        fun onSeekComplete()
    }

    /**
     * Size, rendering, track-change and snapshot events, which attachListeners sends here rather
     * than to PlayerEventListener.
     */
    interface TrackEventListener {
        fun onSnapshot(bitmap: Bitmap?)

        fun onTrackChanged(trackInfo: TrackInfo?)

        fun onTrackReady(
            mediaInfoTracks: List<TrackInfo>?,
            currentTrackInfo: TrackInfo?
        )

        fun onVideoSizeChanged(width: Int, height: Int)

        fun onRenderingStart()
    }
}
