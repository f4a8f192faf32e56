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
    /** Each call the page made: method and argument. */
    val calls = mutableListOf<Pair<String, String>>()
    lateinit var page: HtmlPage
    private var evaluated = shadowOf(web).lastEvaluatedJavascript
    private val recorder = "<script>var __calls=[];window.android={" + bridge.javaClass.methods
        .filter { it.isAnnotationPresent(JavascriptInterface::class.java) }
        .joinToString(",") { "${it.name}:function(a){__calls.push(['${it.name}',a])}" } + "};</script>"
    private val client = WebClient(BrowserVersion.BEST_SUPPORTED).apply {
        webConnection = object : WebConnection {
            override fun getResponse(request: WebRequest): WebResponse {
                val url = request.url.toString()
                var body = serve(url)?.readBytes() ?: ByteArray(0)
                val html = url.substringBefore('?').endsWith(".html")
                if (html) body = String(body, Charsets.UTF_8).replaceFirst("<head>", "<head>$recorder").toByteArray()
                val type = NameValuePair("Content-Type", (if (html) "text/html" else "text/plain") + "; charset=utf-8")
                return WebResponse(WebResponseData(body, 200, "OK", listOf(type)), request, 0)
            }

            override fun close() {}
        }
    }

    /** Loads the address the app last loaded into [web]; once loaded the WebView's client hears of it. */
    fun load(): PageRunner {
        val url = shadowOf(web).lastLoadedUrl
        page = client.getPage(url)
        shadowOf(web).webViewClient.onPageFinished(web, url)
        settle()
        return this
    }

    /** The page's calls go to the app and what the app evaluates back to the page, until both are done. */
    fun settle() {
        while (true) {
            client.waitForBackgroundJavaScript(5_000)
            page = client.currentWindow.enclosedPage as HtmlPage
            val made = JSONArray(page.executeJavaScript("JSON.stringify(window.__calls ? __calls.splice(0) : [])").javaScriptResult as String)
            for (i in 0 until made.length()) {
                val (method, arg) = made.getJSONArray(i).let { it.getString(0) to it.getString(1) }
                calls += method to arg
                bridge.javaClass.getMethod(method, String::class.java).invoke(bridge, arg)
            }
            AppDriver.idle()
            val js = shadowOf(web).lastEvaluatedJavascript
            if (js != null && js != evaluated) {
                evaluated = js
                page.executeJavaScript(js.removePrefix("javascript:"))
            } else if (made.length() == 0) return
        }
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
    }
}
