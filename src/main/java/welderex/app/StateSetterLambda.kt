/*
 * Wraps a MutableState as a function that writes each StateItem it receives into that state.
 */
package welderex.app

import androidx.compose.runtime.MutableState

public class StateSetterLambda(
    public val state: MutableState<StateItem>,
) : (StateItem) -> Unit {
    override fun invoke(it: StateItem) {
        state.value = it
    }
}
