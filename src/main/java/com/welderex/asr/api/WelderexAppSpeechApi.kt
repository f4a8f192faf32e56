package com.welderex.asr.api

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import com.welderex.log.api.WelderexLogApi
import welderex.app.AppAudioPlayer
import welderex.app.RecognitionCallback

/**
 * Speech recognition for the app's screens, done by the device's speech recogniser.
 */
object WelderexAppSpeechApi {
    private const val TAG = "WelderexAppSpeechApi"

    private var recognizer: SpeechRecognizer? = null

    private val sharedPlayer by lazy { AppAudioPlayer() }

    /** The player the app's screens share for read-aloud sound. */
    fun getSharedAppAudioPlayer(): AppAudioPlayer = sharedPlayer

    /**
     * Listens for one utterance in language ("zh_cn", "en_us") and reports to callback; with
     * partialResults the text recognised so far is reported too. A device without a recogniser
     * reports onError(SpeechRecognizer.ERROR_CLIENT). Starting again ends the earlier session.
     */
    fun onSpeechRecognizerStart(activity: Activity, language: String, partialResults: Boolean, callback: RecognitionCallback) {
        recognizer?.destroy()
        recognizer = null
        if (!SpeechRecognizer.isRecognitionAvailable(activity)) {
            WelderexLogApi.error(TAG, "onSpeechRecognizerStart() language=$language no recogniser")
            callback.onError(SpeechRecognizer.ERROR_CLIENT)
            return
        }
        val speechRecognizer = SpeechRecognizer.createSpeechRecognizer(activity)
        recognizer = speechRecognizer
        speechRecognizer.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(params: Bundle?) {}

            override fun onBeginningOfSpeech() = callback.onBeginningOfSpeech()

            override fun onRmsChanged(rmsdB: Float) = callback.onSpeechVolumeChanged(rmsdB.toDouble())

            override fun onBufferReceived(buffer: ByteArray?) {}

            override fun onEndOfSpeech() = callback.onEndOfSpeech()

            override fun onError(error: Int) = callback.onError(error)

            override fun onResults(results: Bundle?) =
                callback.onSpeechRecognizerResult(firstText(results), null)

            override fun onPartialResults(partialResults: Bundle?) =
                callback.onSpeechPartialResults(firstText(partialResults), null)

            override fun onEvent(eventType: Int, params: Bundle?) {}
        })
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE, language.replace('_', '-'))
            .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, partialResults)
        speechRecognizer.startListening(intent)
    }

    /** The best match of a recogniser result, or null when it holds none. */
    private fun firstText(results: Bundle?): String? =
        results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
}
