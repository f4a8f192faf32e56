/*
 * Plays a video and drives its on-screen controls. initView wires a player listener that moves the
 * loading overlay, seek bar, position text and play icon through preparation, loading, playback,
 * completion and error, and it connects the buttons and speed picker. onHostCallback reads the
 * arguments and calls startPlayback, which loads either a URL or a source id and applies
 * currentSpeed. showControls reveals the control bar and reposts one delayed hide runnable;
 * onDestroyView cancels that runnable and releases the player.
 */
package com.welderex.media.components

import android.graphics.Bitmap
import android.view.View
import android.widget.SeekBar
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.aliyun.player.IPlayer
import com.aliyun.player.nativeclass.TrackInfo
import com.aliyun.player.source.UrlSource
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.base.AppBaseViewBindingFragment
import welderex.app.DispatchingClickListener
import welderex.app.FragmentHideRunnable
import welderex.app.PlayerListener
import welderex.app.VideoPlayerBinding
import welderex.app.VideoPlayerClickListener

/**
 * The video player's page: a [com.welderex.media.player.WelderexVideoPlayer] with its controls (title, play/pause,
 * position, fullscreen, loading and retry). The host gives the video in the arguments (EXTRA_URL: a
 * media address; else EXTRA_SOURCE: the video id of the video-on-demand service; EXTRA_TITLE,
 * EXTRA_COVER, EXTRA_AUTO_PLAY) and starts it through [onHostCallback] once it is shown.
 */
class WelderexVideoPlayerFragment : AppBaseViewBindingFragment<VideoPlayerBinding>() {

    /** The playback speed; 1 is normal. */
    @JvmField
    var currentSpeed = 1.0f

    /** The host's fullscreen switch, run by the fullscreen button. */
    var fullscreenAction: (() -> Unit)? = null

    /**
     * Lazy, so the same runnable instance is both posted and removed by showControls and
     * onDestroyView.
     */
    private val hideControls by lazy { FragmentHideRunnable(this, 1) }

    override fun initView() {
        binding.videoPlayer.listener = object : PlayerListener {
            override fun onPrepared() {
                binding.rlLoadingProgress.visibility = View.GONE
                // The bar's progress is set from whole seconds in onCurrentPosition and read back
                // as seconds by seekTo, so this maximum must be in the same scale.
                binding.seekBar.max = binding.videoPlayer.getDuration()
                binding.tvPlayTime.text = binding.videoPlayer.getVideoDuration()
                showPlayState()
            }

            // The player's state changes on completion, so the icon is refreshed.
            override fun onCompletion() = showPlayState()

            override fun onError() {
                binding.rlLoadingProgress.visibility = View.GONE
                // The retry area's button was wired in startPlayback to replay the same video.
                binding.rlRetry.visibility = View.VISIBLE
                WelderexAppUiApi.showToast(R.string.video_play_failed)
            }

            override fun onTracksReady(trackInfos: List<TrackInfo>?, selectedTrack: TrackInfo?) {}

            override fun onRenderingStart() {
                // Hides the cover once the first frame is drawn; startPlayback shows it again for
                // each new video.
                binding.ivThumbnail.visibility = View.GONE
            }

            override fun onCurrentPosition(second: Int, time: String) {
                binding.seekBar.progress = second
                binding.tvSeekbarProgress.text = time
                // Refreshing the icon on each position tick keeps it in step with state changes
                // made outside the play button.
                showPlayState()
            }

            override fun onLoadingBegin() {
                binding.rlLoadingProgress.visibility = View.VISIBLE
            }

            override fun onLoadingProgress(percent: Int) {
                binding.tvLoadingProgress.text = getString(R.string.video_loading, percent)
            }

            override fun onLoadingEnd() {
                binding.rlLoadingProgress.visibility = View.GONE
            }

            override fun onSeekComplete() {}

            override fun onTrackChanged(trackInfo: TrackInfo) {}

            override fun onSnapShot(bitmap: Bitmap?, width: Int, height: Int) {}
        }
        binding.ivVideoBack.setOnClickListener { activity?.onBackPressed() }
        binding.ivPlayPause.setOnClickListener {
            val player = binding.videoPlayer.player
            // The state is read before acting: started leads to pause, and any other state leads
            // to start. With no player, only the icon is refreshed.
            if (binding.videoPlayer.playerState == IPlayer.started) player?.pause() else player?.start()
            showPlayState()
        }
        binding.ivFullscreenSwitch.setOnClickListener { fullscreenAction?.invoke() }
        binding.tvVideoSpeed.visibility = View.VISIBLE
        // currentSpeed must be one of SPEEDS here, since an index of -1 would fail. For example,
        // 1.5f is at index 2, giving "1.5x".
        binding.tvVideoSpeed.text = SPEED_MENU[SPEEDS.indexOf(currentSpeed)]
        binding.tvVideoSpeed.setOnClickListener(DispatchingClickListener(SPEED_MENU, SPEEDS, 5, this))
        // Each tap on the video shows the controls and restarts the hide countdown.
        binding.videoPlayer.setOnClickListener { showControls() }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            // Seeks only when the finger lifts, because onProgressChanged does nothing while the
            // user drags.
            override fun onStopTrackingTouch(seekBar: SeekBar) = seekTo(seekBar.progress.toLong())
        })
    }

    override fun initData() {}

    /** The host is ready: plays the video its arguments name. */
    fun onHostCallback() {
        // Without arguments nothing is played.
        val args = arguments ?: return
        // When EXTRA_AUTO_PLAY is absent, playback starts automatically (the default is true).
        startPlayback(
            args.getString(EXTRA_URL), args.getString(EXTRA_TITLE), args.getString(EXTRA_COVER),
            args.getString(EXTRA_SOURCE), args.getBoolean(EXTRA_AUTO_PLAY, true)
        )
    }

    /** Plays [url] (a media address) or, without one, the video-on-demand video [source]. */
    fun startPlayback(url: String?, title: String?, cover: String?, source: String?, autoPlay: Boolean) {
        binding.tvVideoTitle.text = title
        // The cover stays visible until onRenderingStart hides it.
        binding.ivThumbnail.visibility = View.VISIBLE
        WelderexAppUiApi.loadNetImage(binding.ivThumbnail, cover, R.drawable.cover_module_default)
        binding.rlRetry.visibility = View.GONE
        // The retry listener keeps this call's arguments, so retry replays the same video.
        binding.btnRetry.setOnClickListener(VideoPlayerClickListener(this, url, title, cover, source, autoPlay))
        binding.rlLoadingProgress.visibility = View.VISIBLE
        // An empty url counts as none and falls through to the source id.
        if (!url.isNullOrEmpty()) {
            binding.videoPlayer.player?.run {
                setDataSource(UrlSource().apply { uri = url })
                isAutoPlay = autoPlay
                prepare()
            }
        } else {
            binding.videoPlayer.bindStsSource(source, null, null, autoPlay, false)
        }
        // The kept speed is applied to every new start, so a speed chosen earlier carries over.
        binding.videoPlayer.setSpeed(currentSpeed)
        showControls()
    }

    /** Moves playback to [position] seconds. */
    fun seekTo(position: Long) {
        // The player takes milliseconds and the bar gives seconds; for example, 90 becomes 90000,
        // sought in accurate mode.
        binding.videoPlayer.player?.seekTo(position * 1000, IPlayer.SeekMode.Accurate)
    }

    /** Shows the controls, which hide again after a while. */
    private fun showControls() {
        binding.llControlView.visibility = View.VISIBLE
        // Removing before posting keeps at most one hide pending, and each call restarts the full
        // CONTROLS_SHOWN_MS wait.
        binding.root.removeCallbacks(hideControls)
        binding.root.postDelayed(hideControls, CONTROLS_SHOWN_MS)
    }

    private fun showPlayState() {
        val playing = binding.videoPlayer.playerState == IPlayer.started
        binding.ivPlayPause.setImageResource(if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
    }

    override fun onDestroyView() {
        // The pending hide is cancelled so it cannot run against a destroyed view, and the player
        // is released before the base class tears down the view.
        binding.root.removeCallbacks(hideControls)
        binding.videoPlayer.player?.release()
        super.onDestroyView()
    }

    /** The speed menu's choice: plays at speedPosArr[position] and shows its name. */
    class SpeedMenuListener(
        private val fragment: WelderexVideoPlayerFragment,
        private val speedPosArr: Array<Float>,
        private val speedMenuArr: List<String>
    ) : (Int) -> Unit {
        override fun invoke(position: Int) {
            // One position indexes both arrays, so they must stay in the same order. For example,
            // position 4 gives 0.75f and "0.75x".
            fragment.currentSpeed = speedPosArr[position]
            fragment.binding.videoPlayer.setSpeed(fragment.currentSpeed)
            fragment.binding.tvVideoSpeed.text = speedMenuArr[position]
        }
    }

    companion object {
        @JvmField
        val INIT_MARKER = 0

        @JvmField
        val sharedState = 0

        /** The speeds the speed menu offers, and their names. */
        val SPEEDS = arrayOf(1.0F, 1.25F, 1.5F, 2.0F, 0.75F)
        /**
         * Entry i names the speed at SPEEDS[i], and initView relies on that pairing.
         */
        val SPEED_MENU = listOf("1.0x", "1.25x", "1.5x", "2.0x", "0.75x")

        /**
         * These keys are read by onHostCallback.
         */
        const val EXTRA_URL = "extra_url"
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_COVER = "extra_cover"
        const val EXTRA_SOURCE = "extra_source"
        const val EXTRA_AUTO_PLAY = "extra_auto_play"

        /** How long the controls stay after they are shown, in milliseconds. */
        const val CONTROLS_SHOWN_MS = 3000L
    }
}
