/*
 * Callback that writes a chosen learning mode into a Compose state, so readers of that state
 * recompose.
 */
package welderex.app

import androidx.compose.runtime.MutableState
import cn.telleto.android.digitize.pojo.LearningMode

class LearningModeSetter(private val modeState: MutableState<LearningMode>) : (LearningMode) -> Unit {

    override fun invoke(mode: LearningMode) {
        modeState.value = mode
    }
}
