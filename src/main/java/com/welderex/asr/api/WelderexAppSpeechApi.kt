package com.welderex.asr.api

import android.app.Activity
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.SpeechRecognizer
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.base.AppBaseApplication
import com.welderex.log.api.WelderexLogApi
import com.welderex.tools.WelderexAsrTool
import java.io.ByteArrayOutputStream
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import kotlin.math.log10
import welderex.app.AppAudioPlayer
import welderex.app.RecognitionCallback
import welderex.app.SpeechRecognizerPresenter

/**
 * Speech for the app's screens: recognition of what the user says and scoring of how a text is
 * said, both on a recording from the microphone (16 kHz mono PCM) handed to the speech engine.
 */
object WelderexAppSpeechApi {
    private const val TAG = "WelderexAppSpeechApi"
    private const val SAMPLE_RATE = 16000

    /** Loudness (dB) from which a chunk counts as voice, and the quiet after it that ends an utterance. */
    private const val VOICE_DB = 40.0
    private const val END_QUIET_MS = 800
    private const val MAX_MS = 60_000

    private val session = AtomicInteger()

    private var evaluator: SpeechRecognizerPresenter? = null

    private val sharedPlayer by lazy { AppAudioPlayer() }

    /** The player the app's screens share for read-aloud sound. */
    fun getSharedAppAudioPlayer(): AppAudioPlayer = sharedPlayer

    /**
     * Listens for one utterance in language ("zh_cn", "en_us") and reports to callback on the main
     * thread: the voice's loudness while recording, its beginning and end, then the text said (also
     * as a partial result with partialResults), or onError(SpeechRecognizer.ERROR_NO_MATCH) when
     * nothing was understood. The utterance ends after 0.8 s of quiet, when the microphone ends, or
     * after a minute. Starting again ends the earlier session.
     */
    fun onSpeechRecognizerStart(activity: Activity, language: String, partialResults: Boolean, callback: RecognitionCallback) {
        val id = session.incrementAndGet()
        WelderexLogApi.nLog("$TAG onSpeechRecognizerStart() language=$language")
        val main = Handler(Looper.getMainLooper())
        thread(name = "SpeechRecognizer") {
            val size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
            val record = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size)
            val pcm = ByteArrayOutputStream()
            val chunk = ByteArray(size)
            var voiced = false
            var quietMs = 0
            if (record.state != AudioRecord.STATE_INITIALIZED) {
                record.release()
                if (session.get() == id) main.post { callback.onError(SpeechRecognizer.ERROR_AUDIO) }
                return@thread
            }
            record.startRecording()
            while (session.get() == id && pcm.size() < MAX_MS * SAMPLE_RATE / 500) {
                val read = record.read(chunk, 0, size)
                if (read < 0) break
                pcm.write(chunk, 0, read)
                val volume = calculateVolume(chunk, read)
                main.post { callback.onSpeechVolumeChanged(volume) }
                if (volume >= VOICE_DB) {
                    if (!voiced) main.post { callback.onBeginningOfSpeech() }
                    voiced = true
                    quietMs = 0
                } else if (voiced) {
                    quietMs += read * 1000 / (SAMPLE_RATE * 2)
                    if (quietMs >= END_QUIET_MS) break
                }
            }
            record.stop()
            record.release()
            if (session.get() != id) return@thread
            val text = WelderexAsrTool.recognize(pcm.toByteArray())
            main.post {
                callback.onEndOfSpeech()
                if (text == null) {
                    callback.onError(SpeechRecognizer.ERROR_NO_MATCH)
                } else {
                    if (partialResults) callback.onSpeechPartialResults(text, null)
                    callback.onSpeechRecognizerResult(text, null)
                }
            }
        }
    }

    /**
     * Records the user saying referenceText (language "en_us" or "zh_cn") into the WAV file
     * audioPath and scores it: callback hears the beginning, the loudness, the end, then
     * onSpeechRecognizerResult(text said, score 0..100), or onError(code). options: engine
     * settings, null for the defaults.
     */
    fun onSpeechEvaluatorStart(activity: Activity?, language: String, referenceText: String, options: Bundle?,
                               audioPath: String, callback: RecognitionCallback) {
        WelderexLogApi.nLog("$TAG onSpeechEvaluatorStart() language=$language")
        val presenter = evaluator ?: SpeechRecognizerPresenter(AppBaseApplication.application).also { evaluator = it }
        presenter.start(referenceText, audioPath, callback)
    }

    /** Ends the scoring's recording; its score follows. */
    fun onSpeechEvaluatorEnd() {
        evaluator?.stop()
    }

    /** What the user is told for a recogniser error code (SpeechRecognizer.ERROR_*). */
    fun getSpeechErrorMessage(code: Int): String {
        val res = AppBaseApplication.application.resources
        return when (code) {
            SpeechRecognizer.ERROR_NO_MATCH -> res.getString(R.string.speech_error_no_match)
            SpeechRecognizer.ERROR_NETWORK, SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> res.getString(R.string.no_network)
            SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> res.getString(R.string.speech_error_permission)
            else -> res.getString(R.string.speech_error_other, code)
        }
    }

    /** The loudness in dB of the first length bytes of 16-bit little-endian PCM; 0 for silence. */
    fun calculateVolume(audioData: ByteArray, length: Int): Double {
        val samples = length / 2
        if (samples == 0) return 0.0
        var sum = 0.0
        for (i in 0 until samples) {
            val v = (audioData[2 * i].toInt() and 0xFF) or (audioData[2 * i + 1].toInt() shl 8)
            sum += v.toDouble() * v
        }
        val mean = sum / samples
        return if (mean < 1.0) 0.0 else 10 * log10(mean)
    }
}
