/*
 * Listens to load events of a WelderexWebView that shows PDF pages. Each event reads the web view
 * through the Deferred at that moment. When the page whose number equals the activity's
 * initialPage finishes loading and scrolling is not yet locked, it locks scrolling once. It then
 * schedules a JumpPositionRunnable to a point derived from pageSizes, to run one second later. The
 * other callbacks only log or do nothing, and onRequest returns null.
 */
package cn.telleto.android.digitize.module.pdf

import com.welderex.log.api.WelderexLogApi
import com.welderex.web.listener.OnWelderexWebLoadListener
import com.welderex.web.view.WelderexWebView
import welderex.app.Deferred
import welderex.app.JsPositionBridge
import welderex.app.JumpPositionRunnable
import java.io.InputStream

class PdfPageLoadListener(

        private val webViewRef: Deferred<WelderexWebView?>,
        private val activity: PdfViewerActivity,
        private val readyCallback: JsPositionBridge
) : OnWelderexWebLoadListener {

    override fun onPageStarted(url: String?) {
        WelderexLogApi.debug("PdfPageAdapter", "onPageStarted() url=$url")
    }

    override fun onPageFinished(url: String?) {
        val webView = webViewRef.value
        WelderexLogApi.error("PdfPageAdapter", "onPageFinished() url=$url webView=${webView?.contentHeight}")

        activity.run {

            if (!isScrollLocked && url != null) {
                // For a url ending in "/page12.html", if filePrefix is "page", the text between
                // the last slash and the last dot is "page12", which gives "12". If there is no
                // dot after the last slash, the whole tail is used.
                val startIndex = url.lastIndexOf("/") + 1
                val endIndex = url.lastIndexOf(".").let { if (it < startIndex) url.length else it }
                val fileName = url.substring(startIndex, endIndex)
                val pageNumber = fileName.replace(filePrefix, "")
                if (pageNumber == initialPage.toString()) {
                    if (pageSizes.isNotEmpty() && pageSizes.size >= 4) {
                        // Set before the jump is posted, so later finish events for the same page
                        // do not schedule another one. If the web view is null by now, nothing is
                        // posted.
                        isScrollLocked = true
                        val pageLeft = pageSizes[0] - 1
                        val pageTop = pageSizes[1]
                        val pageBottom = pageSizes[3]
                        // pageSizes is read as left, top, (unused), bottom. Top 100 and bottom 900
                        // give centerY 500. Left 0 becomes -1 and is clamped to x 0.
                        val centerY = (pageBottom - pageTop) / 2 + pageTop
                        val centerX = Math.max(pageLeft, 0.0)
                        webViewRef.value?.postDelayed(JumpPositionRunnable(centerX, centerY, readyCallback), 1000)
                    }
                }
            }
        }
    }

    override fun onRequest(url: String?): InputStream? {
        WelderexLogApi.debug("PdfPageAdapter", "onRequest() url=$url")
        return null
    }

    override fun onScrollChanged(l: Int, t: Int, oldL: Int, oldT: Int) {
    }

    override fun onProgressChanged(newProgress: Int) {
    }

    override fun onScaleChanged(oldScale: Float, newScale: Float) {
    }
}
