package welderex.app

import org.json.JSONArray
import org.json.JSONObject

/**
 * Fills the pages of the lexicon's UI resources with what they show: the page's data is put in
 * front of its own scripts as `window.pageData`, which the page reads when it starts.
 */
object HtmlInjector {

    private fun inject(bytes: ByteArray, data: JSONObject): String {
        val html = String(bytes, Charsets.UTF_8)
        val script = "<script>window.pageData=$data;</script>"
        val head = html.indexOf("</head>")
        return if (head >= 0) html.substring(0, head) + script + html.substring(head) else script + html
    }

    /** The entry page (dictpage/index.html) showing [entry], the entry's data as a JSON text. */
    fun buildDictPage(bytes: ByteArray, entry: String?): String? =
        inject(bytes, JSONObject(entry ?: "{}"))

    /** An appendix page (fulu/html/pageN.html) showing [word]. */
    fun buildFuluPage(bytes: ByteArray, word: String): String? =
        inject(bytes, JSONObject().put("word", word))

    /**
     * A column page (bianxi, grammar, translation, …) of [word]: the search word, the list of
     * words it shows, the page's own word, and the header height and scroll position to keep.
     */
    fun buildWordPage(bytes: ByteArray, searchWord: String, words: JSONArray?, word: String?, headerHeight: Int?, scroll: Int?): String? {
        val data = JSONObject()
        data.put("q", searchWord)
        data.put("list", words ?: JSONArray())
        data.put("word", word ?: "")
        data.put("headH", headerHeight ?: 0)
        data.put("scel", scroll ?: 0)
        return inject(bytes, data)
    }
}
