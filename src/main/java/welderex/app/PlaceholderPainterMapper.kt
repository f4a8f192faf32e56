/*
 * Swaps the painter inside an image loading state for a configured placeholder. Loading states
 * take LoadState, errors caused by ErrorCause take errowState, and other errors take state.
 * Whenever the matching painter is null, and for every other state, the input is returned
 * unchanged.
 */
package welderex.app

import androidx.compose.ui.graphics.painter.Painter
import welderex.app.ImagePainter.State

class PlaceholderPainterMapper(LoadState: Painter?, errowState: Painter?, state: Painter?) : Function1<State?, State?> {
    val LoadState = LoadState
    val errowState = errowState
    val state = state
    override fun invoke(ret: State?): State? {
        var ret = ret
        val s = ret
        if (LoadState != null && s is State.Loading) {
            ret = State.Loading(LoadState)
        } else if (s is State.Error && s.result.throwable is ErrorCause) {
            if (errowState != null) {
                ret = State.Error(errowState, s.result)
            }
        } else if (state != null && s is State.Error) {
            ret = State.Error(state, s.result)
        }
        return ret
    }
}
