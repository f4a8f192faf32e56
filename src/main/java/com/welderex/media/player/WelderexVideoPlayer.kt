/*
 * Shows Aliyun VOD playback on a SurfaceView and forwards the player's events to an optional
 * PlayerListener. The constructors run initPlayer, which creates the player and registers its
 * listeners. bindStsSource then sets a vid/playAuth source, applies network and buffer settings
 * (plus an optional disk cache) and calls prepare. When the player is prepared, it prefers an SD
 * track, reports the tracks, and resizes the view to screen width at the video's aspect ratio. The
 * surface callbacks attach the holder to the player as its display and detach it again.
 */
package com.welderex.media.player

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.nativeclass.CacheConfig
import com.aliyun.player.nativeclass.TrackInfo
import com.aliyun.player.source.VidAuth
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppFileApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.base.AppBaseApplication
import com.welderex.log.api.WelderexLogApi
import welderex.app.PlayerListener
import welderex.app.TagInitializer

class WelderexVideoPlayer: SurfaceView, SurfaceHolder.Callback {
    /**
     * Both constructors call initPlayer, so every instance, including one inflated from XML, has a
     * player with its listeners before any source is bound.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initPlayer()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initPlayer()
    }

    private val TAG by lazy(TagInitializer.instance)
    /**
     * Public and mutable; every method here reaches the player through safe calls, so while it is
     * null they do nothing.
     */
    var player: AliPlayer? = null
    var listener: PlayerListener? = null
    /**
     * Starts at 0 and afterwards holds the last state the player reported through onStateChanged.
     */
    var playerState = 0

    /**
     * Steps run in this order: source, loop and auto-play flags, setConfig, then prepare. The
     * settings are therefore in place before loading begins. The prepared listener registered in
     * initPlayer fires afterwards.
     */
    fun bindStsSource(vid: String?, playAuth: String?, region: String?, autoPlay: Boolean, cache: Boolean){
        WelderexLogApi.info(TAG, "bindDataSourceWithStsSource() aliyunVodPlayer=$player")
        if(player == null){
            player = AliPlayerFactory.createAliPlayer(context.applicationContext)
        }
        //设置数据源
        val source = VidAuth()
        source.vid = vid
        source.playAuth = playAuth
        source.region = region
        player?.setDataSource(source)
        player?.setLoop(false)
        player?.isAutoPlay = autoPlay //自动播放

        setConfig(cache)

        player?.prepare()
    }

    /**
     * Player duration is in milliseconds, and integer division truncates it to whole seconds, e.g.
     * 90500 ms gives 90. A null player gives 0.
     */
    fun getDuration(): Int{
        return ((player?.duration ?: 0L) / 1000).toInt()
    }

    /**
     * Same truncation as getDuration, then formatted by secondToTime; a null player formats 0
     * seconds.
     */
    fun getVideoDuration(): String{
        return player?.run {
            WelderexAppEnvApi.secondToTime((duration / 1000).toInt())
        }?: WelderexAppEnvApi.secondToTime(0)
    }

    fun initPlayer(){
        holder.addCallback(this)
        // Created with the application context rather than the view's context.
        player = AliPlayerFactory.createAliPlayer(AppBaseApplication.application)
        player?.setOnCompletionListener {
            WelderexLogApi.info(TAG, "onCompletion()")
            listener?.onCompletion()
        }
        player?.setOnErrorListener { info ->
            WelderexLogApi.info(TAG, "onError() msg=${info.msg} error code=${info.code}")
            listener?.onError()
        }
        player?.setOnPreparedListener {
            WelderexLogApi.info(TAG, "onPrepared()")
            listener?.onPrepared()
            //设置视频轨道
            val trackInfo: TrackInfo? = player?.currentTrack(TrackInfo.Type.TYPE_VOD) //默认选中清晰度
            player?.run {
                mediaInfo?.run {
                    // 优先选择标清轨道，没有则用当前轨道
                    val selectedTrack = trackInfos.find {
                        "SD".equals(it.vodDefinition, ignoreCase = true)
                    } ?: trackInfo
                    // selectTrack is called only when a track was found; the listener always
                    // receives the full list, even if the selection is null.
                    selectedTrack?.run {
                        //设置播放的轨道
                        player?.selectTrack(index)
                    }
                    listener?.onTracksReady(trackInfos, selectedTrack)
                }
            }
            // When mediaInfo is null, the block above is skipped, so this call still reports
            // tracks, with a null list and the current track.
            if(player?.mediaInfo == null){
                listener?.onTracksReady(null, trackInfo)
            }

            //如果静音，而且播放器音量为0，则提示用户增加音量
            player?.run {
                // The toast appears only when the player is muted and its volume is exactly 0f.
                if(isMute){
                    if(volume == 0f){
                        WelderexAppUiApi.showToast(R.string.please_plus_volume)
                    }
                }
            }
            //查看视频大小
            val width = player?.videoWidth?:0
            val height = player?.videoHeight?:0

            // 设备宽度
            val screenWidth = (resources.displayMetrics.widthPixels)
            WelderexLogApi.error(TAG, "video width$width video height$height")
            // Fills the screen width and scales the height by integer math: 1280x720 video on a
            // 1080 px screen gives 1080*720/1280 = 607. The guard also keeps zero dimensions from
            // dividing by zero.
            if(width > 0 && height > 0){
                // 目标view的宽高
                val lp = layoutParams
                lp.width = screenWidth
                lp.height = (screenWidth * height)/width
                layoutParams = lp
            }

        }
        player?.setOnVideoSizeChangedListener { width, height ->
            WelderexLogApi.info(TAG, "onVideoSizeChanged() width=$width height=$height")
        }
        player?.setOnRenderingStartListener{
            WelderexLogApi.info(TAG, "onRenderingStart()")
            listener?.onRenderingStart()
        }
        player?.setOnInfoListener { bean ->
            WelderexLogApi.info(TAG, "onInfo() code=${bean.code}")
            // Auto-play start also calls onPrepared, so with auto-play on the listener can receive
            // onPrepared twice.
            if(bean.code == InfoCode.AutoPlayStart){
                /**
                 * 自动播放开始事件
                 */
                listener?.onPrepared()
            }else if(bean.code == InfoCode.CurrentPosition){
                // extraValue is in milliseconds; 65400 becomes 65 seconds, passed both raw and
                // formatted.
                val currentSecond = (bean.extraValue / 1000).toInt()
                listener?.onCurrentPosition(currentSecond, WelderexAppEnvApi.secondToTime(currentSecond))
            }
        }
        player?.setOnLoadingStatusListener(object: IPlayer.OnLoadingStatusListener{
            override fun onLoadingBegin() {
                WelderexLogApi.info(TAG, "onLoadingBegin()")
                listener?.onLoadingBegin()
            }

            override fun onLoadingProgress(percent: Int, kbps: Float) {
                WelderexLogApi.info(TAG, "onLoadingProgress() percent=$percent kbps=$kbps")
                listener?.onLoadingProgress(percent)
            }

            override fun onLoadingEnd() {
                WelderexLogApi.info(TAG, "onLoadingEnd()")
                listener?.onLoadingEnd()
            }
        })
        player?.setOnSeekCompleteListener {
            WelderexLogApi.info(TAG, "onSeekComplete()")
            listener?.onSeekComplete()
        }
        player?.setOnTrackChangedListener(object : IPlayer.OnTrackChangedListener{
            override fun onChangedSuccess(trackInfo: TrackInfo) {
                WelderexLogApi.info(TAG, "onChangedSuccess()")
                listener?.onTrackChanged(trackInfo)
            }

            // A failed track change is only logged; the listener is not notified.
            override fun onChangedFail(trackInfo: TrackInfo, errorInfo: ErrorInfo) {
                WelderexLogApi.info(TAG, "onChangedFail() msg=${errorInfo.msg} error code=${errorInfo.code}")
            }
        })
        player?.setOnStateChangedListener { newState ->
            WelderexLogApi.info(TAG, "onStateChanged() newState=$newState")
            playerState = newState
        }
        player?.setOnSnapShotListener { bitmap, outWidth, outHeight ->
            WelderexLogApi.info(TAG, "onSnapShot()")
            listener?.onSnapShot(bitmap, outWidth, outHeight)
        }
    }

    /**
     * Reads the player's current config, edits it, and assigns it back; the timeout and buffer
     * values are in milliseconds. A player with no config skips the edits.
     */
    private fun setConfig(cache: Boolean){
        //获取视频配置对象
        val config = player?.config //获取当前config
        config?.run {
            //配置网络连接超时时间
            mNetworkTimeout = 10000
            //网络重试次数
            mNetworkRetryCount = 2
            //配置最大延迟时间
            mMaxDelayTime = 5000
            //最大缓冲区时长 单位ms
            mMaxBufferDuration = 30000
            //高缓冲时长 单位ms
            mHighBufferDuration = 3000
            //起播缓冲区时长 单位ms
            mStartBufferDuration = 500
        }
        player?.config = config //设置到对象中
        WelderexLogApi.info(TAG, "bindDataSourceWithUrlSource() aliyunVodPlayer=$player")

        // The cache is set up only when requested: files go under the download/ storage path with
        // a 200 MB cap, and the per-file duration limit is Int.MAX_VALUE seconds.
        if(cache){
            val cacheConfig = CacheConfig()
            //开启缓存功能
            cacheConfig.mEnable = true
            //能够缓存的单个文件最大时长，单位秒
            cacheConfig.mMaxDurationS = Int.MAX_VALUE.toLong()
            //缓存目录
            cacheConfig.mDir = WelderexAppFileApi.getFileStoragePath("download/")
            //控制目录容量的值，单位MB
            cacheConfig.mMaxSizeMB = 200
            //设置缓存配置给到player对象。
            player?.setCacheConfig(cacheConfig)
        }
    }

    fun setSpeed(speed: Float){
        player?.setSpeed(speed)
    }

    // SurfaceHolder.Callback start
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        WelderexLogApi.info(TAG, "surfaceChanged() width=$width height=$height")
        // Redraws so the frame fits the new surface size.
        player?.redraw()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        WelderexLogApi.info(TAG, "surfaceCreated()")
        // Attaches the new surface and redraws so the current frame appears on it.
        player?.run {
            setDisplay(holder)
            redraw()
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        WelderexLogApi.info(TAG, "surfaceDestroyed()")
        player?.run {
            // Detaches the destroyed surface from the player; playback itself is not paused or
            // stopped here.
            setDisplay(null)
        }
    }
}
