/*
 * Declares an empty function marked as experimental Compose UI API; calling it has no effect.
 */
package welderex.app

import androidx.compose.ui.ExperimentalComposeUiApi

@ExperimentalComposeUiApi
fun warmUp() {
}
