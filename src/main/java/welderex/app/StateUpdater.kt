package welderex.app

/**
 * Hands a state of the scoring engine to the main thread; kind 1 is the scoring engine
 * ([SpeechRecognizerPresenter]).
 */
class StateUpdater(private val target: Any, private val state: Int, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            else -> (target as SpeechRecognizerPresenter).onStateChanged(state)
        }
    }
}
