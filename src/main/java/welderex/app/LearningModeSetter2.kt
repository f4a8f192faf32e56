/*
 * Callback that writes each LearningMode it receives into the held Compose MutableState, so
 * composables reading that state recompose with the new mode.
 */
package welderex.app

import androidx.compose.runtime.MutableState
import cn.telleto.android.digitize.pojo.LearningMode
import kotlin.jvm.internal.Lambda

class LearningModeSetter2(
    private val state: MutableState<LearningMode>,
) : Lambda<Unit>(1), Function1<LearningMode, Unit> {
    override fun invoke(
        next: LearningMode,
    ) {
        state.value = next
    }
}
