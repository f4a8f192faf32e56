package welderex.app

import android.app.Activity
import com.welderex.web.view.WelderexWebView
import org.json.JSONObject

/**
 * Bridge between a PDF page's web view and its viewer page: asks the page to scroll to a position
 * (x1, y1) while the screen is still open.
 */
class JsPositionBridge(private val activity: Activity) {
    var webView: WelderexWebView? = null

    /** Calls the page's jumpPosition with [position]; nothing happens once the screen is closing. */
    fun jumpPosition(position: JSONObject) {
        if (activity.isFinishing) return
        webView?.callJsMethod("jumpPosition", position)
    }
}
