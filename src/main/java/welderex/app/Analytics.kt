package welderex.app

import com.welderex.log.api.WelderexLogApi

/**
 * The app's usage statistics: each event label is written to the app's log. Nothing is sent
 * anywhere.
 */
object Analytics {
    private const val TAG = "Analytics"

    @JvmStatic
    fun trackEvent(label: String) {
        WelderexLogApi.info(TAG, "event $label")
    }

    /**
     * An event about one item under a label prefix, e.g. ("成语", "app_30_") gives
     * "app_30_成语".
     */
    @JvmStatic
    fun trackEvent(item: String, prefix: String) {
        trackEvent(prefix + item)
    }
}
