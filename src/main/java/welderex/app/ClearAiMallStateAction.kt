/*
 * Runs the OCR module's AI home callback, if one is set, and then clears the AI mall result held
 * by the owning AiReadingState.
 */
package welderex.app

import androidx.compose.runtime.MutableState

import com.welderex.lib.ocr.api.WelderexOcrPpModule
import com.welderex.lib.ocr.bean.AiMallStructInfo

class ClearAiMallStateAction(private val owner: AiReadingState) {
    suspend fun clear() {
        val aiMallState: MutableState<AiMallStructInfo?> = owner.aiMallState
        WelderexOcrPpModule.aiHomeCallback?.invoke()
        aiMallState.value = null
    }
}
