package welderex.app

/**
 * What a speech recogniser tells its user while listening.
 */
interface RecognitionCallback {
    fun onBeginningOfSpeech()

    fun onEndOfSpeech()

    fun onError(code: Int)

    /** Text recognised so far; command is the recogniser's command code, if any. */
    fun onSpeechPartialResults(text: String?, command: Int?)

    /** The final text of an utterance. */
    fun onSpeechRecognizerResult(text: String?, command: Int?)

    /** The loudness of the voice, in decibels. */
    fun onSpeechVolumeChanged(volume: Double)
}
