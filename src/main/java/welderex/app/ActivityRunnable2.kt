package welderex.app

import com.welderex.flutter.bridge.ui.WelderexFlutterBridgeActivity

/**
 * Work a page posts to its UI thread; [kind] says which. 4: the Flutter bridge page, back from a
 * permission request (which paused it and stopped its floating player), shows its floating player again.
 */
class ActivityRunnable2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> (target as WelderexFlutterBridgeActivity).refreshFloatingMediaView()
        }
    }
}
