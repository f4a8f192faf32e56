/*
 * Supplies a TextView constructor as one shared function object for AndroidView's factory.
 */
package welderex.app

import android.content.Context
import android.widget.TextView

class TextViewFactory : (Context) -> TextView {
    companion object {
        val factory = TextViewFactory()
    }

    override fun invoke(context: Context): TextView {
        return TextView(context)
    }
}
