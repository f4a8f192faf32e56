/*
 * Requests and releases Android audio focus for media playback, and passes system focus changes on
 * to the FocusChangeCallback that a subclass supplies. On API 26 and later, one lazily built
 * AudioFocusRequest is used both to request and to abandon focus. Older versions use the
 * stream-based calls, with this object as the listener. requestFocus tells its callback whether
 * playback may start at once and records a delayed grant, so that a later AUDIOFOCUS_GAIN in
 * onAudioFocusChange can announce it. Both paths update focusDelayed and wasTransientlyLost under
 * lock.
 */
package welderex.app

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper

import com.welderex.framework.base.AppBaseApplication
import com.welderex.log.api.WelderexLogApi

abstract class AudioFocusManager : AudioManager.OnAudioFocusChangeListener {

  val tag by lazy(FocusTagSupplier)
  val audioManager by lazy(AudioManagerSupplier)
  val lock = Any()

  /** Callback interface for audio focus changes */
  interface FocusChangeCallback {
    fun onFocusLost()
    fun onFocusGained()
  }

  var focusDelayed = false
  var wasTransientlyLost = false

  var contentType: Int? = null
  var focusGainType: Int = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT

  /**
   * Built once, on first access, so focusGainType and contentType are read only at that moment;
   * later changes made through requestFocus do not reach the stored request. Focus change
   * callbacks are delivered on the main looper.
   */
  val focusRequest by lazy {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      AudioFocusRequest.Builder(focusGainType).apply {
        setAudioAttributes(
          AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(contentType ?: AudioAttributes.CONTENT_TYPE_MUSIC)
            .build()
        )
        setAcceptsDelayedFocusGain(true)
        setWillPauseWhenDucked(true)
        setOnAudioFocusChangeListener(this@AudioFocusManager, Handler(Looper.getMainLooper()))
      }.build()
    } else null
  }

  fun requestFocus(gainType: Int? = null, callback: ((Boolean) -> Unit)? = null) {
    gainType?.let {
      this.focusGainType = it
    }
    contentType = null

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      focusDelayed = false
      // focusRequest is null only below API 26, which this branch excludes, so here the request is
      // always sent.
      if (focusRequest == null) {
        callback?.invoke(true)
      } else {
        val requestAudioFocus = audioManager.requestAudioFocus(focusRequest!!)
        synchronized(lock) {
          val playbackNowAuthorized: Boolean
          // Any result other than GRANTED gives the callback false. DELAYED means the system
          // grants focus later with AUDIOFOCUS_GAIN, so focusDelayed is set for onAudioFocusChange
          // to report that gain.
          when (requestAudioFocus) {
            AudioManager.AUDIOFOCUS_REQUEST_FAILED -> {
              playbackNowAuthorized = false
            }
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
              playbackNowAuthorized = true
            }
            AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> {
              focusDelayed = true
              playbackNowAuthorized = false
            }
            else -> {
              playbackNowAuthorized = false
            }
          }
          // The callback runs while lock is held, so it must not wait on another thread that needs
          // lock.
          callback?.invoke(playbackNowAuthorized)
          val tip = "handleAudioFocus() requestAudioFocus=$requestAudioFocus playbackNowAuthorized=$playbackNowAuthorized"
          WelderexLogApi.nLog("$tag->$tip")
        }
      }
    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      val audioFocusRequestResult = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, focusGainType)
      callback?.invoke(audioFocusRequestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
    }
  }

  override fun onAudioFocusChange(focusChange: Int) {
    WelderexLogApi.debug(tag, "onAudioFocusChange() focusChange=$focusChange")
    when (focusChange) {
      AudioManager.AUDIOFOCUS_GAIN -> {
        // A GAIN is forwarded only when it resolves a delayed request or follows a transient loss;
        // in any other state it is ignored.
        if (focusDelayed || wasTransientlyLost) {
          synchronized(lock) {
            focusDelayed = false
            wasTransientlyLost = false
          }
          getCallback().onFocusGained()
        }
      }
      AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
        synchronized(lock) {
          wasTransientlyLost = true
          focusDelayed = false
        }
        getCallback().onFocusLost()

      }
      // A permanent loss clears both flags, so no later GAIN is forwarded until requestFocus sets
      // focusDelayed again or a transient loss occurs.
      AudioManager.AUDIOFOCUS_LOSS -> {
        synchronized(lock) {
          wasTransientlyLost = false
          focusDelayed = false
        }
        getCallback().onFocusLost()
      }
    }
  }

  fun releaseFocus() {
    WelderexLogApi.debug(tag, "releaseAudioFocus()")
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
    } else {
      audioManager.abandonAudioFocus(this)
    }
  }

  abstract fun getCallback(): FocusChangeCallback

  /**
   * Passed to lazy, so tag is always the simple name AudioFocusManager, even for subclasses.
   */
  object FocusTagSupplier: (() -> String) {
    override fun invoke() = AudioFocusManager::class.java.simpleName
  }

  object AudioManagerSupplier: (() -> AudioManager) {
    /**
     * The application instance must exist before audioManager is first read.
     */
    override fun invoke() = AppBaseApplication.application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
  }
}
