/*
 * Keyboard-options factory that ignores its input transformation and always returns null.
 */
package welderex.app

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation

object InputKeyboardOptions {

    @JvmStatic
    fun defaultKeyboardOptions(
        inputTransform: InputTransformation?
    ): KeyboardOptions? {
        return null
    }

}
