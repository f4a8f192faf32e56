/*
 * Holds an empty function marked with the experimental Compose UI opt-in annotation.
 */
package welderex.app

import androidx.compose.ui.ExperimentalComposeUiApi

object ComposeOptIn {

    @Suppress("UNUSED")
    @ExperimentalComposeUiApi
    fun test() {
    }
}
