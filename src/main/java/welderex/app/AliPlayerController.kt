/*
 * Wraps one AliPlayer created at construction, wiring its callbacks to listener objects that
 * receive this controller and fanning loading events out to the registered LoadingListener list.
 * Callers read duration in whole seconds, seek in seconds, and call release last; afterwards
 * player is null, so every method here quietly does nothing.
 */
package welderex.app

import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.welderex.framework.base.AppBaseApplication
import com.welderex.log.api.WelderexLogApi

class AliPlayerController {
    var player: AliPlayer? = null
    /**
     * Computed once on first use by PlayerTagSupplier, which yields this class's simple name.
     */
    val logTag: String by lazy(PlayerTagSupplier)
    /**
     * Read by seekTo2 to decide whether playback restarts after a seek; the initial 0 does not
     * restart it.
     */
    var state = 0
    /**
     * Null by default, in which case loading events are only logged.
     */
    var listeners: ArrayList<LoadingListener>? = null

    init {
        val mPlayer: AliPlayer? = AliPlayerFactory.createAliPlayer(AppBaseApplication.application)
        player = mPlayer
        mPlayer?.setDisplay(null)
        mPlayer?.setOnCompletionListener(PlayerCompletionListener(this))
        mPlayer?.setOnErrorListener(PlayerErrorListener(this))
        mPlayer?.setOnPreparedListener(CallbackDelegate(this))
        mPlayer?.setOnRenderingStartListener(RenderingStartListener(this))
        mPlayer?.setOnInfoListener(PlayerInfoListener(this))
        mPlayer?.setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener {
            override fun onLoadingBegin() {
                WelderexLogApi.info(logTag, "onLoadingBegin()")
                listeners?.forEach {
                    it.onLoadingBegin()
                }
            }

            override fun onLoadingEnd() {
                WelderexLogApi.info(logTag, "onLoadingEnd()")
                listeners?.forEach {
                    it.onLoadingEnd()
                }
            }

            override fun onLoadingProgress(percent: Int, kbps: Float) {
                WelderexLogApi.info(logTag, "onLoadingProgress() percent=$percent kbps=$kbps")
                // Only the percent is forwarded; the kbps value is logged and then dropped.
                listeners?.forEach {
                    it.onLoadingProgress(percent)
                }
            }
        })
        mPlayer?.setOnSeekCompleteListener(SeekCompleteListener(this))
        mPlayer?.setOnStateChangedListener(PlayerStateListener(this))
    }

    fun getDurationSeconds(): Int {
        // Duration is in milliseconds and integer division truncates, so 90500 ms gives 90; a null
        // player gives 0.
        return ((player?.duration ?: 0L) / 1000).toInt()
    }

    /**
     * Stops before releasing, then clears the reference so later calls skip the released player.
     */
    fun release() {
        player?.stop()
        player?.release()
        player = null
    }

    fun seekTo2(position: Long) {
        WelderexLogApi.error(logTag, "seekTo() position=$position during=${player?.duration}")
        player?.apply {
            getDurationSeconds()
            // The position argument is in seconds, so 12 becomes 12000 ms; Accurate mode seeks to
            // that exact point.
            this.seekTo(position * 1000, IPlayer.SeekMode.Accurate)
        }
        // resume playback after seeking in these player states
        when (state) {
            4, 2 -> {
                player?.start()
            }
            else -> {
            }
        }
    }
}

object PlayerTagSupplier: Function0<String> {
    override fun invoke(): String {
        return AliPlayerController::class.java.simpleName
    }
}
