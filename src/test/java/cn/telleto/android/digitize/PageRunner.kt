package cn.telleto.android.digitize

import android.webkit.JavascriptInterface
import android.webkit.WebView
import cn.telleto.android.digitize.module.dict.ui.WordPageFragment
import java.io.InputStream
import org.htmlunit.BrowserVersion
import org.htmlunit.Page
import org.htmlunit.WebClient
import org.htmlunit.WebConnection
import org.htmlunit.WebRequest
import org.htmlunit.WebResponse
import org.htmlunit.WebResponseData
import org.htmlunit.html.HtmlElement
import org.htmlunit.html.HtmlPage
import org.htmlunit.util.NameValuePair
import org.json.JSONArray
import org.robolectric.Shadows.shadowOf

/**
 * Runs for real (HtmlUnit; Robolectric's WebView runs no script) the page the app loaded into [web]:
 * its requests are answered by [serve] (the screen's own onRequest), and its `window.android` records
 * the calls to the bridge's @JavascriptInterface methods, which [settle] hands to [bridge] as the
 * WebView would; what the app then evaluates in [web] is run in the page.
 */
class PageRunner(private val web: WebView, private val bridge: Any, private val serve: (String) -> InputStream?) {
    lateinit var page: HtmlPage
    private var evaluated: String? = null
    private val recorder = "<script>var __calls=[];window.android={" + bridge.javaClass.methods
        .filter { it.isAnnotationPresent(JavascriptInterface::class.java) }
        .joinToString(",") { "${it.name}:function(a){__calls.push(['${it.name}',a])}" } + "};</script>"
    private val client = WebClient(BrowserVersion.BEST_SUPPORTED).apply {
        webConnection = object : WebConnection {
            override fun getResponse(request: WebRequest): WebResponse {
                val url = request.url.toString()
                var body = serve(url)?.use { it.readBytes() } ?: ByteArray(0)
                val html = url.substringBefore('?').endsWith(".html")
                if (html) body = String(body, Charsets.UTF_8).replaceFirst("<head>", "<head>$recorder").toByteArray()
                val type = NameValuePair("Content-Type", (if (html) "text/html" else "text/plain") + "; charset=utf-8")
                return WebResponse(WebResponseData(body, 200, "OK", listOf(type)), request, 0)
            }

            override fun close() {}
        }
        clients += this
    }

    /** Loads the address the app last loaded into [web]; once loaded the WebView's client hears of it, and what the app evaluates then goes to the new page. */
    fun load(): PageRunner {
        val url = shadowOf(web).lastLoadedUrl
        page = client.getPage(url)
        evaluated = null
        shadowOf(web).webViewClient.onPageFinished(web, url)
        react()
        settle()
        return this
    }

    /** The page's calls go to the app, each followed by what the app evaluates, until neither has more. */
    fun settle() {
        do {
            client.waitForBackgroundJavaScript(5_000)
            page = client.currentWindow.enclosedPage as HtmlPage
            val made = JSONArray(page.executeJavaScript("JSON.stringify(window.__calls ? __calls.splice(0) : [])").javaScriptResult as String)
            for (i in 0 until made.length()) {
                val call = made.getJSONArray(i)
                bridge.javaClass.getMethod(call.getString(0), String::class.java).invoke(bridge, call.getString(1))
                AppDriver.idle()
                react()
            }
            AppDriver.idle()
        } while (react() || made.length() > 0)
    }

    /** Runs in the page what the app last evaluated in [web], if it is new; whether it was. */
    private fun react(): Boolean {
        val js = shadowOf(web).lastEvaluatedJavascript
        if (js == null || js === evaluated) return false
        evaluated = js
        page.executeJavaScript(js.removePrefix("javascript:"))
        return true
    }

    /** The elements matching [selector], with [text] when given. */
    fun find(selector: String, text: String? = null): HtmlElement =
        page.querySelectorAll(selector).filterIsInstance<HtmlElement>().firstOrNull { text == null || it.textContent == text }
            ?: error("no $selector ${text.orEmpty()} in ${page.asXml()}")

    /** A tap on the element, as a user's; then the page and the app settle. */
    fun tap(selector: String, text: String? = null) {
        find(selector, text).click<Page>()
        settle()
    }

    /** [text] typed into the field. */
    fun type(selector: String, text: String) {
        find(selector).type(text)
        settle()
    }

    fun shown(selector: String) = find(selector).isDisplayed

    companion object {
        /** The entry page of [page] running, its calls going to the page's bridge. */
        fun entry(page: WordPageFragment) = PageRunner(page.webView!!, page.jsInterface!!) { page.onRequest(it) }.load()

        private val clients = mutableListOf<WebClient>()

        /** Closes the clients of the runners made so far, ending HtmlUnit's threads; for a test's @After. */
        fun closeAll() = clients.apply { forEach { it.close() } }.clear()
    }
}
