/*
 * Redraws a TextView on each notice, using postInvalidate so it works from any thread.
 */
package welderex.app

import android.widget.TextView

class TextViewInvalidator(private val view: TextView) : InvalidateNotifier.Listener {
    override fun onInvalidate() {
        view.postInvalidate()
    }
}
