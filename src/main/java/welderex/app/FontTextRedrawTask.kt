/*
 * Timer task that asks a FontTextView to redraw, using postInvalidate because timers run off the
 * UI thread.
 */
package welderex.app

import cn.telleto.android.digitize.widgets.FontTextView
import java.util.TimerTask

class FontTextRedrawTask(private val view: FontTextView) : TimerTask() {

    override fun run() {
        view.postInvalidate()
    }
}
