/*
 * Groups static entry points that take a PlatformTextInputService together with text field state,
 * offset mapping, layout result or rectangles. @JvmStatic exposes each one as a static method for
 * Java callers.
 */
package welderex.app

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.PlatformTextInputService
import androidx.compose.ui.text.input.TextFieldValue

object PlatformTextInputBridge {
    @JvmStatic
    fun updateState(platformTextInputService: PlatformTextInputService, textFieldValue: TextFieldValue, offsetMapping: OffsetMapping, layoutResult: TextLayoutResult, f: Function1<*, *>, textRect: Rect, rect2: Rect) {
    }

    @JvmStatic
    fun startInput(platformTextInputService: PlatformTextInputService) {
    }

    @JvmStatic
    fun notifyFocusedRect(platformTextInputService: PlatformTextInputService, rect: Rect) {
    }
}
