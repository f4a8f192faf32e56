package welderex.app

import android.media.AudioAttributes
import android.media.MediaPlayer
import com.welderex.log.api.WelderexLogApi

/**
 * Plays one sound at a time with android.media.MediaPlayer, telling its [AudioListener] how the
 * playback goes. The source is set first ([setSource]), then [play] starts it; a new play stops
 * the sound before.
 */
class AppAudioPlayer {
    var audioListener: AudioListener? = null
        private set
    private var source: String? = null
    private var player: MediaPlayer? = null

    /** The next sound: [type] 1 is a URL, 2 a local file; MediaPlayer takes both as [source]. */
    fun setSource(type: Int, source: String?) {
        WelderexLogApi.nLog("AppAudioPlayer->setSource() type=$type source=$source")
        this.source = source
    }

    fun play(listener: AudioListener?) {
        stop()
        audioListener = listener
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        try {
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
            )
            mediaPlayer.setDataSource(source)
            mediaPlayer.setOnPreparedListener {
                if (player === it) {
                    it.start()
                    listener?.onAudioStart()
                }
            }
            mediaPlayer.setOnCompletionListener(AudioCompletionListener(this))
            mediaPlayer.setOnErrorListener { mp, what, extra ->
                WelderexLogApi.error(TAG, "play() $source error what=$what extra=$extra")
                if (player === mp) {
                    finishPlayback()
                    listener?.onAudioError()
                }
                true
            }
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            WelderexLogApi.exception(TAG, e)
            finishPlayback()
            listener?.onAudioError()
        }
    }

    /** Stops the sound that plays, if any. */
    fun stop() {
        if (player != null) {
            finishPlayback()
            audioListener?.onAudioStop()
        }
    }

    /** Lets the player go once its sound is over. */
    fun finishPlayback() {
        player?.let {
            player = null
            it.release()
        }
    }

    private companion object {
        const val TAG = "AppAudioPlayer"
    }
}
