/*
 * Forwards a click on the view to the holder's optional onClick callback, if one is set.
 */
package welderex.app

import android.view.View

class AudioImageClickHandler(val host: AudioImageHolder) : Function1<View, Unit> {
    override fun invoke(view: View) {
        host.onClick?.invoke()
    }
}
