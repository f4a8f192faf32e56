package welderex.app

import com.welderex.lib.ocr.bean.AiTranslationInfo

/** What the AI reading screens hand to their host: a text picked to be read again, a sentence picked for its grammar analysis. */
interface ClickHandler2 {
    fun onAiTranslation(info: AiTranslationInfo)

    fun onReadingSentence(sentence: String)
}
