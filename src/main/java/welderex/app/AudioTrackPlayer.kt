/*
 * Plays one in-memory clip as 16 kHz mono 16-bit PCM through a static-mode AudioTrack, skipping
 * the first 44 bytes and building a fresh track on every playAudio call. Focus changes reach the
 * callback handed to AudioFocusManager, which pauses or resumes the current track and tells the
 * optional listener. A timestamp shared through WelderexAppSpeechApi drops calls that come too close
 * together. Speed and the progress listener are attached as each track is built.
 */
package welderex.app

import android.annotation.TargetApi
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.PlaybackParams
import android.os.Build
import com.welderex.asr.api.WelderexAppSpeechApi
import com.welderex.log.api.WelderexLogApi
import kotlin.math.abs

class AudioTrackPlayer(val listener: AudioListener?): AudioFocusManager(), AudioPlayer {
    private var audioTrack: AudioTrack? = null //音频播放
    private var speed = 1.0f

    private val callback: AudioFocusManager.FocusChangeCallback = object : AudioFocusManager.FocusChangeCallback() {
        // Pauses only while the track is playing; if pausing throws, the track is stopped instead
        // and the listener gets no pause event.
        override fun onFocusLost() {
            WelderexLogApi.nLog("DaoAppAudioTrackPlayer->pausePlayer()")
            try {
                if (isPlaying()) {
                    audioTrack?.pause()
                    listener?.onAudioPause()
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(TAG, e)
                audioTrack?.stop()
            }
        }

        override fun onFocusGained() {
            WelderexLogApi.nLog("DaoAppAudioTrackPlayer->playbackNow()")
            WelderexLogApi.nLog("DaoAppAudioTrackPlayer->startPlayer()")
            try {
                audioTrack?.play()
                listener?.onAudioStart()
            } catch (e: Exception) {
                WelderexLogApi.exception(TAG, e)
            }
        }
    }

    companion object {
        val TAG = "DaoAppAudioTrackPlayer"
    }

    /**
     * Only stores the value, so a track that is already playing keeps its old speed until the next
     * playAudio.
     */
    @TargetApi(value = Build.VERSION_CODES.M)
    override fun setSpeed(speed: Float) {
        WelderexLogApi.nLog("$TAG->setPlayerSpeed() speed=${speed}")
        this.speed = speed
    }

    /**
     * Focus is released and the track stopped only while it is playing, but onAudioStop is sent in
     * every case.
     */
    override fun stopPlayer() {
        WelderexLogApi.nLog("$TAG->stopPlayer() isPlaying=${isPlaying()}")
        try {
            if (isPlaying()) {
                releaseFocus()
                audioTrack?.stop()
            }
            listener?.onAudioStop()
        } catch (e:Exception) {
            WelderexLogApi.exception(TAG, e)
        }
    }

    override fun release() {
        WelderexLogApi.nLog("$TAG->releaseAudioPlayer()")
        try {
            audioTrack?.release()
            audioTrack = null
        } catch (e: Exception) {
            WelderexLogApi.exception(TAG, e)
        }
    }

    fun isPlaying(): Boolean {
        return try {
            audioTrack?.playState == AudioTrack.PLAYSTATE_PLAYING
        } catch (e: Exception) {
            WelderexLogApi.exception(TAG, e)
            false
        }
    }

    /**
     * 播放音频数据
     */
    @Synchronized
    override fun playAudio(loops: Int, audioData: ByteArray?, focusGain: Int) {
        // Synchronized so two callers can't interleave the throttle check with tearing down and
        // rebuilding the track.
        WelderexLogApi.nLog("$TAG->playAudio()-> audioData=${audioData?.size} isPcm=false focusGain=${focusGain} audioTrack state=${audioTrack?.state} playState=${audioTrack?.playState}")
        if (audioData.isNullOrEmpty()) return
        val now = System.currentTimeMillis()
        with (WelderexAppSpeechApi) {
            // A call within AUDIO_PLAY_INTERVAL_INMILLIS of the last accepted one, in either
            // direction, is dropped; the timestamp moves only for accepted calls.
            if (abs(now - pcmAudioPlayerTimeInMillis) < AUDIO_PLAY_INTERVAL_INMILLIS) {
                WelderexLogApi.debug(TAG, "$TAG->playAudio() failed operation too fast!")
                return
            }
            pcmAudioPlayerTimeInMillis = System.currentTimeMillis()
        }
        try {
            // A null track also enters here because null differs from STATE_UNINITIALIZED, and the
            // safe calls then do nothing.
            if (audioTrack?.state != AudioTrack.STATE_UNINITIALIZED) {
                audioTrack?.stop()
                audioTrack?.release()
                audioTrack = null
            }
        } catch (e: Exception) {
            WelderexLogApi.exception(TAG, e)
        }
        try {
            // This is the PCM length after the 44 skipped bytes: 32,044 bytes give 32,000 bytes,
            // which is 16,000 frames or one second at 16 kHz mono 16-bit. Input shorter than 44
            // bytes gives a negative size, setup throws, and onAudioError is sent.
            val maxDispatchedSize = audioData.size - 44
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                audioTrack = AudioTrack.Builder()
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build()
                    )
                    .setAudioFormat(
                        AudioFormat.Builder()
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT) //(16bit)
                            .setSampleRate(16000) //采样率
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO) //单声道
                            .build()
                    )
                    .setBufferSizeInBytes(maxDispatchedSize)
                    .setTransferMode(AudioTrack.MODE_STATIC)
                    .build()
            } else {
                audioTrack = AudioTrack(
                    AudioManager.STREAM_MUSIC,
                    16000,
                    AudioFormat.CHANNEL_OUT_MONO,   //单声道
                    AudioFormat.ENCODING_PCM_16BIT, //(16bit)
                    maxDispatchedSize,        //缓冲区大小
                    AudioTrack.MODE_STATIC
                )
            }
            audioTrack!!.setPlaybackPositionUpdateListener(AudioPositionListener(this))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val param = PlaybackParams()
                param.speed = speed
                audioTrack!!.playbackParams = param
            }
            // The period is in frames, so 1,000 frames at 16 kHz gives one progress callback every
            // 62.5 ms.
            audioTrack!!.positionNotificationPeriod = 1_000

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The marker at the last frame signals the end. loopCount is loops - 1 extra
                // repeats, so loops = 3 plays three times, and loops = 0 passes -1, which
                // AudioTrack treats as endless looping.
                audioTrack!!.notificationMarkerPosition = audioTrack!!.bufferSizeInFrames
                audioTrack?.setLoopPoints(0, audioTrack!!.bufferSizeInFrames, loops - 1)
            } else {
                // Below API 23, frames are counted by hand at two bytes per 16-bit mono frame, so
                // 32,000 bytes mark frame 16,000.
                audioTrack!!.notificationMarkerPosition = maxDispatchedSize / 2
                audioTrack?.setLoopPoints(0, maxDispatchedSize / 2, loops - 1)
            }
            audioTrack!!.write(audioData, 44, maxDispatchedSize)
            try {
                // A failure to start is only logged; onAudioError is not sent and the track is
                // kept.
                audioTrack?.play()
                listener?.onAudioStart()
            } catch (e: Exception) {
                WelderexLogApi.exception(TAG, e)
            }
        } catch (e: Exception) {
            // Any setup failure reports an error and releases the track, leaving it null.
            WelderexLogApi.exception(TAG, e)
            listener?.onAudioError()
            this.release()
        }
    }

    override fun getCallback(): AudioFocusManager.FocusChangeCallback = callback
}
