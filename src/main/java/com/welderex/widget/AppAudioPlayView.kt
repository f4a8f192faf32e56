package com.welderex.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import welderex.app.AppAudioPlayer
import welderex.app.AudioListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * A sound icon that plays an audio source (a local path or a URL) with the app's AppAudioPlayer.
 * While the sound plays the icon steps through the frames of [drawableArr]; when it ends the icon
 * comes back and the [OnPlayEndListener] hears which source finished. Playing stops when the
 * scope it was started in ends, when another source is played, or when the view leaves the
 * window.
 */
class AppAudioPlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** Told when a source has played to its end. */
    interface OnPlayEndListener {
        fun onPlayFinished(sound: String)
    }

    /** The drawable frames shown in turn while playing; empty keeps the icon still. */
    var drawableArr: List<Int> = emptyList()

    private var playEndListener: OnPlayEndListener? = null
    private var player: AppAudioPlayer? = null
    private var restingDrawable: Drawable? = null
    private var frameIndex = 0

    private val frameStep = object : Runnable {
        override fun run() {
            if (drawableArr.isEmpty() || player == null) return
            frameIndex = (frameIndex + 1) % drawableArr.size
            setImageResource(drawableArr[frameIndex])
            postDelayed(this, FRAME_MS)
        }
    }

    fun setOnPlayEndListener(listener: OnPlayEndListener?) {
        playEndListener = listener
    }

    /** Plays [source]; playing stops when [scope] ends. A null or empty source plays nothing. */
    fun play(scope: CoroutineScope, source: String?) {
        stopPlaying()
        if (source.isNullOrEmpty()) return
        val audioPlayer = AppAudioPlayer()
        player = audioPlayer
        audioPlayer.setSource(1, source)
        audioPlayer.play(object : AudioListener {
            override fun onAudioStart() = startFrames()
            override fun onAudioPause() {}
            override fun onAudioStop() {}
            override fun onAudioEnd() {
                if (player !== audioPlayer) return
                stopPlaying()
                playEndListener?.onPlayFinished(source)
            }
            override fun onAudioError() {
                if (player === audioPlayer) stopPlaying()
            }
        })
        scope.coroutineContext[Job]?.invokeOnCompletion {
            post { if (player === audioPlayer) stopPlaying() }
        }
    }

    private fun startFrames() {
        if (drawableArr.isEmpty()) return
        restingDrawable = drawable
        frameIndex = 0
        setImageResource(drawableArr[0])
        postDelayed(frameStep, FRAME_MS)
    }

    private fun stopPlaying() {
        removeCallbacks(frameStep)
        restingDrawable?.let { setImageDrawable(it) }
        restingDrawable = null
        player?.let {
            player = null
            it.stop()
        }
    }

    override fun onDetachedFromWindow() {
        stopPlaying()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val FRAME_MS = 300L
    }
}
