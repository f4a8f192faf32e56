/*
 * Forwards each AI translation result to the optional callback, and does nothing when the callback
 * is null.
 */
package welderex.app

import com.welderex.lib.ocr.bean.AiTranslationInfo

class AiTranslationResultHandler(
    val callback: ClickHandler2?,
) : (AiTranslationInfo) -> Unit {
    override fun invoke(info: AiTranslationInfo) {
        callback?.onAiTranslation(info)
    }
}
