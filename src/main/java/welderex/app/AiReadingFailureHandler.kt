package welderex.app

/** A sentence picked on the AI reading page goes to the host for its grammar analysis; with a null callback it is dropped. */
class AiReadingFailureHandler(
    val callback: ClickHandler2?,
) : (String) -> Unit {
    override fun invoke(sentence: String) {
        callback?.onReadingSentence(sentence)
    }
}
