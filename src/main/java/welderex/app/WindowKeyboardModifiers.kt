/*
 * Exposes the modifier key state kept in a static on WindowInfoImpl, and the file-level
 * suppression allows this internal reference. Every WindowInfo receiver returns the same value,
 * and noOp has an empty body.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package welderex.app

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.input.pointer.PointerKeyboardModifiers
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.platform.WindowInfoImpl

@ExperimentalComposeUiApi
val WindowInfo.globalKeyboardModifiers: PointerKeyboardModifiers
    get() = WindowInfoImpl.globalKeyboardModifiers.value

/** Intentionally does nothing. */
fun noOp() {}
