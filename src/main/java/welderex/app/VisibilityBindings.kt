package welderex.app

import android.view.View
import androidx.databinding.BindingAdapter

/**
 * Data-binding adapter showing a view while a condition holds.
 */
object VisibilityBindings {
    /** VISIBLE when [visible], GONE otherwise. */
    @BindingAdapter("visible")
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
