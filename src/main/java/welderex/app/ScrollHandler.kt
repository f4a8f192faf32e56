package welderex.app

import android.os.Handler
import android.os.Looper
import android.os.Message
import cn.telleto.android.digitize.widgets.ObservableScrollView

/**
 * Tells an [ObservableScrollView]'s listener that scrolling stopped: the view sends message 1
 * 200 ms after each scroll change, so it only arrives once the view has been still that long.
 */
class ScrollHandler(private val view: ObservableScrollView) : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        if (msg.what == 1) {
            view.listener?.onScrollIdle()
        }
    }
}
