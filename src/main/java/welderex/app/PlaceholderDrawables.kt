/*
 * Supplies a no-op PlaceholderCallback whose drawable is always null. It also has a helper that
 * always throws IllegalArgumentException, naming the unsupported type and pointing to Compose's
 * Image.
 */
package welderex.app

import android.graphics.drawable.Drawable
import androidx.annotation.MainThread

object PlaceholderDrawables {

    @JvmField
    val EmptyPlaceholder = object : PlaceholderCallback {
        @MainThread override fun onStart(placeholder: Drawable?) {}
        @MainThread override fun onError(error: Drawable?) {}
        @MainThread override fun onSuccess(result: Drawable) {}
        override val drawable: Drawable? get() = null
    }

    @JvmStatic
    fun unsupportedType(type: String) {
        throw IllegalArgumentException(
            "Unsupported type: $type. " +
                "If you wish to display this $type, use androidx.compose.foundation.Image.",
        )
    }
}
