/*
 * A text span that passes every click to the lambda it was built with.
 */
package welderex.app

import android.text.style.ClickableSpan
import android.view.View

class ClickableLinkSpan(private val clickAction: (View) -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) {
        clickAction(widget)
    }
}
