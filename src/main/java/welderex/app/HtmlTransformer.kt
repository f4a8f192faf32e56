package welderex.app

import org.json.JSONObject

/**
 * Prepares pages of lesson packages for the web view.
 */
object HtmlTransformer {

    /**
     * The page [html] (UTF-8) with [conf] made available to its scripts as `window.conf`, set in
     * a script placed before the end of its head (or first, when it has none); null when the
     * bytes are empty.
     */
    fun transform(html: ByteArray, conf: JSONObject): String? {
        if (html.isEmpty()) return null
        val page = String(html, Charsets.UTF_8)
        val script = "<script>window.conf = $conf;</script>"
        val headEnd = page.indexOf("</head>", ignoreCase = true)
        return if (headEnd >= 0) {
            page.substring(0, headEnd) + script + page.substring(headEnd)
        } else {
            script + page
        }
    }
}
