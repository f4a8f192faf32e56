// Stands in for the maker's back-end (hosts datacenter., cms., pay., grant., uc., passport., mall.,
// log., asr., ai.), which can't be had: a small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver)
// answering the endpoints the request layer calls, each answer computed from the request and the
// data file stubs/server/backend.json. Started in-process by the start command and by the tests;
// start() points the app's base-URL setting (system property "welderex.server") at it.
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class BackendServer private constructor(private val http: HttpServer, private val data: JSONObject) {

    val port: Int get() = http.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    /** Requests seen, newest last, as "<domain>/<script>" (for tests and the start log). */
    val calls: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    private val orderSeq = AtomicInteger(1)

    fun stop() {
        http.stop(0)
        if (System.getProperty(BASE_URL_PROPERTY) == baseUrl) System.clearProperty(BASE_URL_PROPERTY)
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.path.trim('/')
            if (path.startsWith("image/") || path.startsWith("img/") || path.startsWith("audio/") || path.startsWith("video/")) {
                serveFile(exchange, path, "files")
                return
            }
            if (path.startsWith("www/")) {
                serveFile(exchange, path, "www")
                return
            }
            if (path.startsWith("translation/")) {
                serveTranslation(exchange, path)
                return
            }
            if (path == "vod/playinfo") {
                playInfo(exchange, parseQuery(exchange.requestURI.rawQuery)["vid"].orEmpty())
                return
            }
            val query = parseQuery(exchange.requestURI.rawQuery)
            val raw = exchange.requestBody.readBytes()
            val encrypted = exchange.requestHeaders.getFirst(ENCRYPT_HEADER) == "1" && raw.isNotEmpty()
            val plain = if (encrypted) BodyCipher.decrypt(raw) else raw
            var file = ByteArray(0)
            val text = if (path.startsWith("uc/upload") && plain.size >= 3) {
                // Uploads: the request's length in 3 bytes, the request, then the file.
                val len = (plain[0].toInt() and 0xFF shl 16) or (plain[1].toInt() and 0xFF shl 8) or (plain[2].toInt() and 0xFF)
                file = plain.copyOfRange(3 + len, plain.size)
                String(plain, 3, len, Charsets.UTF_8)
            } else {
                String(plain, Charsets.UTF_8)
            }
            val cdata = if (text.startsWith("{")) JSONObject(text) else JSONObject()
            calls.add(path)
            if (path == "ai/stream.php") {
                stream(exchange, cdata)
                return
            }
            val answer = if (path == "datacenter/localdns.php") JSONObject().put("state", 1).put("hosts", JSONObject())
            else route(path, query, cdata, file)
            answer.put("servertime", System.currentTimeMillis().toString())
            val out = answer.toString().toByteArray(Charsets.UTF_8)
            val body = if (encrypted) BodyCipher.encrypt(out) else out
            exchange.responseHeaders.add("Content-Type", if (encrypted) "application/octet-stream" else "application/json")
            exchange.responseHeaders.add(ENCRYPT_HEADER, if (encrypted) "1" else "0")
            exchange.responseHeaders.add("client-ip", exchange.remoteAddress.address.hostAddress)
            exchange.sendResponseHeaders(if (answer.optInt("state") == -404) 404 else 200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        } catch (e: Exception) {
            val body = JSONObject().put("state", -500).put("msg", e.toString()).toString().toByteArray()
            exchange.sendResponseHeaders(500, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }

    /**
     * The image hosts ("image.", "img."): pictures and page files by their name, the last segment of
     * the path, from the folder "files" beside the default data file; 404 when there is none. The
     * audio host ("audio."): the sound file a pronunciation names, from the same folder. The web host
     * ("www."): its pages (the product's feature page, the introduction, the share page) from "www".
     */
    private fun serveFile(exchange: HttpExchange, path: String, folder: String) {
        calls.add(path)
        val file = File(defaultDataFile().absoluteFile.parentFile, folder + "/" + path.substringAfterLast('/'))
        val body = if (file.isFile) file.readBytes() else ByteArray(0)
        exchange.sendResponseHeaders(if (file.isFile) 200 else 404, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    /**
     * The video-on-demand service the player SDK asks for a video's play address (Alibaba Cloud VOD's
     * GetPlayInfo): the media file in "files" whose name without its extension is the video id, as
     * its address under the video host ("video/<file>"); 404 with "InvalidVideo.NotFound" when there is none.
     */
    private fun playInfo(exchange: HttpExchange, vid: String) {
        calls.add("vod/playinfo")
        val file = File(defaultDataFile().absoluteFile.parentFile, "files").listFiles()
            ?.firstOrNull { vid.isNotEmpty() && it.nameWithoutExtension == vid && !vid.contains('/') }
        val answer = if (file != null) JSONObject().put("VideoId", vid).put("PlayURL", baseUrl + "video/" + file.name)
            .put("Size", file.length())
        else JSONObject().put("Code", "InvalidVideo.NotFound").put("Message", "no video $vid")
        val body = answer.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(if (file != null) 200 else 404, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private fun route(path: String, query: Map<String, String>, cdata: JSONObject, file: ByteArray = ByteArray(0)): JSONObject {
        // Every call of the request layer carries the client id and the signature over it and ts.
        val cid = cdata.optString("cid")
        if (cid.isEmpty()) return state(-2, "no client id")
        val ts = cdata.optString("ts", query["ts"].orEmpty())
        if (cdata.optString("sign") != BodySigner.sign(cid, ts)) return state(-3, "bad signature")
        val uid = cdata.optString("uid").takeIf { it.isNotEmpty() && it != "0" }
        if (uid != null && userOf(uid)?.optString("auth") != cdata.optString("auth")) {
            // A uid that the data does not know, or a wrong auth, is a signed-out caller.
            return state(-12, "please sign in")
        }
        return when (path) {
            "datacenter/update.php" -> update()
            "datacenter/checkupdate.php" -> checkUpdate(cdata)
            "datacenter/sync.php" -> sync(uid, cdata)
            "datacenter/recitewords.php" -> if (uid == null) state(-12, "please sign in") else state(1, "ok")
            "grant/auth.php" -> auth(uid, cdata)
            "pay/price_details.php" -> priceDetails(cdata)
            "cms/combine_update.php" -> combineUpdate(cdata)
            "pay/order.php" -> order(uid, cdata)
            "mall/mallorder.php" -> mallOrder(uid, cdata)
            "mall/address.php" -> if (uid == null) state(-12, "please sign in") else address(uid, cdata)
            "mall/shopnavi.php" -> state(1, "ok").put("navi", data.optJSONArray("shop_navi") ?: JSONArray())
            "pay/experience.php" -> experience(uid, cdata)
            "passport/devices.php" -> devices(uid, cid, cdata)
            "passport/autobind.php" -> autobind(cid, cdata)
            "passport/login.php" -> login(cid, cdata)
            "grant/verify.php" -> if (uid == null) state(-12, "please sign in") else state(1, "ok")
            "uc/ui.php" -> if (uid == null) state(-12, "please sign in") else userInfo(uid, cdata)
            "uc/feedback.php" -> feedback(cdata)
            "uc/uploadimg.php", "uc/uploadaudio.php" -> state(1, "ok").put("size", file.size)
                .put("md5", md5Hex(file))
            "pay/price_page.php" -> prices().put("pagetype", cdata.optString("pagetype"))
            "passport/relogin.php" -> if (uid == null) state(-12, "please sign in") else state(1, "ok").put("uid", uid).put("auth", cdata.optString("auth"))
            "cms/aliyuntoken.php" -> state(1, "ok").put("token", BodySigner.sign(cid, "speech" + ts).substring(1))
                .put("expire", System.currentTimeMillis() / 1000 + 3600)
            "dict/getword.php" -> getWord(uid, cid, cdata)
            "cms/getcourse.php" -> course(cdata)
            "dict/cworddict.php" -> state(1, "ok").put("countlist", JSONArray().apply {
                dict().optJSONArray("hot")?.let { hot -> for (i in 0 until hot.length()) put(JSONObject().put("uwid", hot.optString(i))) }
            })
            "dict/paywebsugg.php" -> suggest(cdata.optString("q"))
            "dict/getclickword.php" -> clickWord(cdata)
            "dict/getchajustatistic.php" -> statistic(cdata)
            "dict/bookscan.php" -> bookPage(cdata.optInt("page"))
            "cms/translateGeneral.php" -> translateGeneral(cdata)
            "log/applog.php", "uc/clientascribe.php", "uc/clientaddidfa.php", "uc/pushtoken.php", "uc/userlabel.php", "log/log.php" ->
                state(1, "received").put("received", cdata.length())
            else -> state(-404, "no such endpoint: $path")
        }
    }

    /**
     * The AI stream as server-sent events: mode 1 translates word by word with the data's
     * glossary, mode 2 names the words of the sentence, each with its glossary meaning where the
     * data has one, mode 3 gives the grammar points of a sentence analysed before, named by the md5
     * of its text: those the data's "grammar_points" gives its words (one JSON slice).
     */
    private fun stream(exchange: HttpExchange, cdata: JSONObject) {
        val text = cdata.optString("text")
        val cid = cdata.optString("cid")
        val pieces = ArrayList<String>()
        if (cid.isEmpty() || cdata.optString("sign") != BodySigner.sign(cid, cdata.optString("ts"))) {
            exchange.sendResponseHeaders(403, -1)
            exchange.close()
            return
        }
        val glossary = data.optJSONObject("glossary") ?: JSONObject()
        if (cdata.optInt("mode") != 3) analysed[md5Hex(text.toByteArray())] = text
        when (cdata.optInt("mode")) {
            1 -> text.split(' ').filter { it.isNotEmpty() }.forEach { pieces.add(glossary.optString(wordKey(it), it) + " ") }
            2 -> text.split(' ').filter { it.isNotEmpty() }.forEachIndexed { i, w ->
                pieces.add("${i + 1}. $w" + glossary.optString(wordKey(w)).let { if (it.isEmpty()) "" else " $it" } + "\n")
            }
            3 -> {
                val byWord = data.optJSONObject("grammar_points") ?: JSONObject()
                val points = LinkedHashSet<String>()
                analysed[text].orEmpty().split(' ').forEach { w ->
                    byWord.optJSONArray(wordKey(w))?.let { for (i in 0 until it.length()) points.add(it.optString(i)) }
                }
                pieces.add(JSONObject().put("grammar_points", JSONArray(points.toList())).toString())
            }
        }
        val body = StringBuilder()
        for (p in pieces) {
            val chunk = JSONObject().put("choices", JSONArray().put(JSONObject().put("delta", JSONObject().put("content", p))))
            body.append("data: ").append(chunk).append("\n\n")
        }
        body.append("data: [DONE]\n\n")
        val bytes = body.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "text/event-stream")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** A word of a sentence as the data files it: without its stop or comma, in lower case. */
    private fun wordKey(word: String) = word.trim('.', ',', '!', '?').lowercase()

    /** The sentences the AI stream was given, by the md5 of their text. */
    private val analysed = java.util.concurrent.ConcurrentHashMap<String, String>()

    private fun state(state: Int, msg: String) = JSONObject().put("state", state).put("msg", msg)

    private val translations = java.util.concurrent.ConcurrentHashMap<String, JSONObject>()

    private val translationSeq = AtomicInteger(1)

    /**
     * A translation (first step): the prompt or text (or with "batch" a prompt object of index -> text)
     * is translated word by word with the data's glossary ("from", else "zh" for a text holding
     * Chinese and "en" otherwise; "en": English word -> Chinese;
     * "zh": the glossary read backwards, longest Chinese word first; words it lacks stay as they
     * are). The answer is the one-time URL under "translation/" that serves the result.
     */
    private fun translateGeneral(cdata: JSONObject): JSONObject {
        val text = cdata.optString("prompt").ifEmpty { cdata.optString("text") }
        val from = cdata.optString("from").ifEmpty { if (text.any { it.code >= 0x3400 }) "zh" else "en" }
        val result = JSONObject().put("Code", "0")
        if (cdata.optString("batch") == "1") {
            val prompts = cdata.optJSONObject("prompt") ?: JSONObject()
            val list = JSONArray()
            prompts.keys().forEach { key -> list.put(JSONObject().put("index", key).put("translated", translate(prompts.optString(key), from))) }
            result.put("TranslatedList", list)
        } else {
            result.put("Data", JSONObject().put("Translated", translate(text, from)))
        }
        val id = translationSeq.getAndIncrement().toString()
        translations[id] = result
        return state(1, "ok").put("url", "${baseUrl}translation/$id").put("lang", from)
    }

    private fun translate(text: String, from: String): String {
        val glossary = data.optJSONObject("glossary") ?: JSONObject()
        if (from == "en") {
            return text.split(' ').filter { it.isNotEmpty() }.joinToString("") { word ->
                glossary.optString(wordKey(word), word)
            }
        }
        val back = HashMap<String, String>()
        glossary.keys().forEach { back[glossary.optString(it)] = it }
        val words = ArrayList<String>()
        var at = 0
        while (at < text.length) {
            val hit = (text.length downTo at + 1).firstOrNull { back.containsKey(text.substring(at, it)) }
            if (hit == null) {
                if (!text[at].isWhitespace()) words.add(text[at].toString())
                at++
            } else {
                words.add(back.getValue(text.substring(at, hit)))
                at = hit
            }
        }
        return words.joinToString(" ")
    }

    /** The result a translation's one-time URL names; 404 when there is none (or it was fetched). */
    private fun serveTranslation(exchange: HttpExchange, path: String) {
        calls.add(path)
        val body = translations.remove(path.substringAfterLast('/'))?.toString()?.toByteArray(Charsets.UTF_8) ?: ByteArray(0)
        exchange.sendResponseHeaders(if (body.isEmpty()) 404 else 200, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    /**
     * A course's outline from the data's "courses" (dtype -> outline) with the md5 of its text; the
     * outline is left out when the caller's md5 says it holds this version already.
     */
    private fun course(cdata: JSONObject): JSONObject {
        val dtype = cdata.optString("dtype")
        val info = data.optJSONObject("courses")?.optJSONObject(dtype) ?: return state(0, "no such course: $dtype")
        val text = info.toString()
        val md5 = md5Hex(text.toByteArray())
        val answer = state(1, "ok").put("md5", md5)
        return if (cdata.optString("md5") == md5) answer else answer.put("courseinfo", JSONObject(text))
    }

    private fun userOf(uid: String): JSONObject? = data.optJSONObject("users")?.optJSONObject(uid)

    /** The dictionary part of the data: "entries" (uwid -> entry), "free" and "hot" uwids, "free_lookups". */
    private fun dict(): JSONObject = data.optJSONObject("dict") ?: JSONObject()

    private val lookups = java.util.concurrent.ConcurrentHashMap<String, Int>()

    /**
     * The entry page of a uwid: members (an order of 2568192 in state 1) and free entries always
     * get it; others get the data's "free_lookups" entries per client, then state -16.
     */
    private fun getWord(uid: String?, cid: String, cdata: JSONObject): JSONObject {
        val uwid = cdata.optString("uwid")
        val entry = dict().optJSONObject("entries")?.optJSONObject(uwid) ?: return state(0, "no such entry: $uwid")
        val member = uid?.let { userOf(it)?.optJSONObject("orders")?.optJSONObject("2568192")?.optInt("state") == 1 } == true
        val free = dict().optJSONArray("free")?.let { f -> (0 until f.length()).any { f.optString(it) == uwid } } == true
        if (!member && !free) {
            val used = lookups.merge(cid, 1, Int::plus) ?: 1
            if (used > dict().optInt("free_lookups", 20)) return state(-16, "free look-ups used up")
        }
        return state(1, "ok").put("data", JSONObject(entry.toString()).put("uwid", uwid))
    }

    /** The entries whose headword starts with [q], as the suggestion page reads them. */
    private fun suggest(q: String): JSONObject {
        val list = JSONArray()
        val entries = dict().optJSONObject("entries") ?: JSONObject()
        for (uwid in entries.keys()) {
            val e = entries.optJSONObject(uwid) ?: continue
            if (q.isNotEmpty() && e.optString("word").startsWith(q)) {
                list.put(JSONObject().put("uwid", uwid).put("word", e.optString("word")).put("pinyin", e.optString("pinyin")).put("def", e.optString("def")))
            }
        }
        return state(1, "ok").put("data", list)
    }

    /** The tapped word of an entry page with its neighbours' headwords. */
    private fun clickWord(cdata: JSONObject): JSONObject {
        val entries = dict().optJSONObject("entries") ?: JSONObject()
        val word = entries.optJSONObject(cdata.optString("uwid")) ?: return state(0, "no such entry")
        return state(1, "ok").put("data", JSONObject(word.toString())
            .put("prevWord", entries.optJSONObject(cdata.optString("prev"))?.optString("word").orEmpty())
            .put("nextWord", entries.optJSONObject(cdata.optString("next"))?.optString("word").orEmpty()))
    }

    /**
     * A scanned book page's words (the data's dict "book_pages"), grouped under the first pinyin
     * syllable of each entry, in page order.
     */
    private fun bookPage(page: Int): JSONObject {
        val uwids = dict().optJSONObject("book_pages")?.optJSONArray(page.toString()) ?: return state(0, "no such page")
        val entries = dict().optJSONObject("entries") ?: JSONObject()
        val groups = LinkedHashMap<String, JSONArray>()
        for (i in 0 until uwids.length()) {
            val key = entries.optJSONObject(uwids.optString(i))?.optString("pinyin").orEmpty().substringBefore(' ')
            groups.getOrPut(key) { JSONArray() }.put(uwids.optString(i))
        }
        return state(1, "ok").put("page", page).put("list", JSONArray(groups.map { JSONObject().put("key", it.key).put("words", it.value) }))
    }

    /** How often each asked entry was looked up by clients so far. */
    private fun statistic(cdata: JSONObject): JSONObject {
        val counts = JSONObject()
        val qs = cdata.optJSONArray("qs") ?: JSONArray()
        for (i in 0 until qs.length()) counts.put(qs.optString(i), lookups.values.sum())
        return state(1, "ok").put("type", cdata.optString("type")).put("data", counts)
    }

    /** App settings (feature flags, log mask) from the data file. */
    private fun update(): JSONObject = state(1, "ok").put("app", data.optJSONObject("app") ?: JSONObject())

    /**
     * An update notice when the data's latest version is newer than the caller's "ver", and the
     * maintenance notice when the data holds one that has not ended yet.
     */
    private fun checkUpdate(cdata: JSONObject): JSONObject {
        val answer = state(1, "ok")
        val latest = data.optJSONObject("latest")
        if (latest != null && compareVersions(latest.optString("version"), cdata.optString("ver")) > 0) {
            answer.put("update", latest)
        }
        val maintain = data.optJSONObject("maintenance")
        if (maintain != null && maintain.optLong("end") >= System.currentTimeMillis() / 1000) {
            answer.put("maintain", maintain)
        }
        return answer
    }

    /** The caller's stored orders for the grants asked; a new user has none. */
    private fun auth(uid: String?, cdata: JSONObject): JSONObject {
        val asked = cdata.optJSONArray("grants") ?: JSONArray()
        val orders = JSONObject()
        val stored = uid?.let { userOf(it)?.optJSONObject("orders") }
        for (i in 0 until asked.length()) {
            val grant = asked.optString(i)
            stored?.optJSONObject(grant)?.let { orders.put(grant, JSONObject(it.toString()).put("uid", uid)) }
        }
        return state(1, "ok").put("orders", orders)
    }

    private fun prices(): JSONObject = state(1, "ok").put("price", data.optJSONObject("prices") ?: JSONObject())

    /** The price list itself (md5, purchasable_items), or only the state when the caller's md5 is the list's. */
    private fun priceDetails(cdata: JSONObject): JSONObject {
        val prices = data.optJSONObject("prices") ?: JSONObject()
        if (cdata.optString("md5") == prices.optString("md5")) return state(1, "unchanged")
        return JSONObject(prices.toString()).put("state", 1).put("msg", "ok")
    }

    /** Module blocks of the caller's gtype whose version differs from the versions it sent. */
    private fun combineUpdate(cdata: JSONObject): JSONObject {
        val module = data.optJSONObject("modules")?.optJSONObject(cdata.optString("gtype")) ?: return JSONObject()
        val have = cdata.optJSONObject("dtypes") ?: JSONObject()
        val items = module.optJSONObject("items") ?: JSONObject()
        val answer = JSONObject()
        // The caller sends the version it holds of each item (dtype -> v); an item it lacks or
        // holds in another version makes the whole module go out again.
        if (have.length() == 0 || items.keys().asSequence().any { have.optString(it) != items.optJSONObject(it)?.optString("v") }) {
            for (key in listOf("items", "lesson", "reading", "order")) module.opt(key)?.let { answer.put(key, it) }
        }
        return answer
    }

    private fun sync(uid: String?, cdata: JSONObject): JSONObject {
        val records = cdata.optJSONArray("records") ?: JSONArray()
        return state(1, "ok").put("synced", records.length()).put("uid", uid ?: "0")
    }

    /** Billing answers unpaid: an order is created and stays unpaid; no payment is taken here (cancelled with "oid"). */
    private fun order(uid: String?, cdata: JSONObject): JSONObject {
        if (cdata.optString("action") == "get" && cdata.has("goods_id")) {
            return state(2, "unpaid").put("order_id", "11" + orderSeq.getAndIncrement())
        }
        val oid = cdata.optString("oid")
        if (oid.isNotEmpty()) return state(1, "cancelled").put("order_id", oid)
        if (uid == null) return state(-12, "please sign in")
        // The order made, with what the pay channel's SDK is handed; it stays unpaid.
        val orderId = "10" + orderSeq.getAndIncrement()
        val grants = cdata.optJSONArray("grants") ?: JSONArray()
        val price = data.optJSONObject("prices")?.optJSONObject("purchasable_items")?.optJSONObject(grants.optString(0))
            ?.optJSONArray("quantity_subs")?.optJSONObject(0)?.optString("priceText").orEmpty()
        val content = "out_trade_no=$orderId&grants=${grants.join(",").replace("\"", "")}&ctype=${cdata.optString("ctype")}&total_amount=$price"
        return state(1, "ok").put("order_id", orderId).put("content", content).put("paid", false)
    }

    /**
     * The mall's orders, kept per signed-in user under "mall_orders" (status 1 unpaid, 4 cancelled;
     * none is ever paid): "get" makes one; "getmylist" lists them (one "status", 0 all; one "id";
     * page "pageNo" from 1 of "pageSize"); "cancel" cancels an unpaid one ("order_id"); an "id"
     * without action asks its refund, which an order never paid does not get.
     */
    private fun mallOrder(uid: String?, cdata: JSONObject): JSONObject {
        val user = uid?.let { userOf(it) }
        val orders = user?.let { it.optJSONObject("mall_orders") ?: JSONObject().also { o -> it.put("mall_orders", o) } }
        when (cdata.optString("action")) {
            "get" -> if (cdata.has("goods_id")) {
                val orderId = "11" + orderSeq.getAndIncrement()
                orders?.put(orderId, JSONObject().put("order_id", orderId).put("goods_id", cdata.optString("goods_id"))
                    .put("quantity", cdata.optInt("quantity", 1)).put("address_id", cdata.optString("address_id")).put("status", 1))
                return state(2, "unpaid").put("order_id", orderId)
            }
            "getmylist" -> {
                orders ?: return state(-12, "please sign in")
                val status = cdata.optInt("status")
                val id = cdata.optString("id")
                val all = orders.keys().asSequence().map { orders.getJSONObject(it) }
                    .filter { (status == 0 || it.optInt("status") == status) && (id.isEmpty() || it.optString("order_id") == id) }.toList()
                val size = cdata.optInt("pageSize", 10)
                return state(1, "ok").put("list", JSONArray(all.drop((cdata.optInt("pageNo", 1) - 1) * size).take(size)))
            }
            "cancel" -> {
                val order = orders?.optJSONObject(cdata.optString("order_id")) ?: return state(0, "no such order")
                if (order.optInt("status") != 1) return state(0, "only an unpaid order can be cancelled")
                order.put("status", 4)
                return state(1, "order cancelled")
            }
        }
        if (cdata.optString("action").isEmpty() && cdata.has("id")) {
            val order = orders?.optJSONObject(cdata.optString("id")) ?: return state(0, "no such order")
            return state(0, if (order.optInt("status") == 1) "the order was not paid, nothing to refund" else "no refund for this order")
        }
        return order(uid, cdata)
    }

    /** The user's delivery addresses ("addresses": id -> address): "del" drops "address_id"; the list after it is answered. */
    private fun address(uid: String, cdata: JSONObject): JSONObject {
        val addresses = userOf(uid)?.optJSONObject("addresses") ?: JSONObject()
        if (cdata.optString("action") == "del" && addresses.remove(cdata.optString("address_id")) == null) {
            return state(0, "no such address")
        }
        return state(1, "ok").put("list", JSONArray(addresses.keys().asSequence().map { addresses.getJSONObject(it) }.toList()))
    }

    /**
     * The trial of the membership: a signed-in user who never had an order of 2568192 gets one
     * trial order (eperiod) of the data's "trial_days" (7 when unset) on "get"; "query" tells the
     * trial's text.
     */
    private fun experience(uid: String?, cdata: JSONObject): JSONObject {
        if (uid == null) return state(-12, "please sign in")
        val user = userOf(uid) ?: return state(-12, "please sign in")
        val orders = user.optJSONObject("orders") ?: JSONObject().also { user.put("orders", it) }
        val days = data.optInt("trial_days", 7)
        if (cdata.optString("action") == "query") {
            return state(1, "ok").put("info", JSONObject().put("content", "$days"))
        }
        if (orders.has(MEMBERSHIP)) return state(0, "no trial available")
        val trial = JSONObject().put("state", 1).put("eperiod", true).put("ettl", System.currentTimeMillis() / 1000 + days * 86400L)
            .put("cert", "t$uid")
        orders.put(MEMBERSHIP, trial)
        return JSONObject(trial.toString()).put("uid", uid).put("msg", "trial of $days days")
    }

    /** The devices the user signed in on (the caller's one marked current); "remove" drops one. */
    private fun devices(uid: String?, cid: String, cdata: JSONObject): JSONObject {
        if (uid == null) return state(-12, "please sign in")
        val known = userOf(uid)?.optJSONObject("devices") ?: JSONObject()
        if (cdata.optString("action") == "remove") known.remove(cdata.optString("removecid"))
        val list = JSONArray()
        for (key in known.keys()) list.put(JSONObject(known.getJSONObject(key).toString()).put("cid", key).put("current", key == cid))
        if (!known.has(cid)) list.put(JSONObject().put("cid", cid).put("current", true))
        return state(1, "ok").put("devices", list).put("removed", cdata.optString("removecid"))
    }

    // The account server (passport., uc.ui, grant.verify): a phone number signs up with a password,
    // or with a code this server issues (what an SMS would carry), and signs in with either.
    // Accounts live in the data's "users" (uid -> auth, mob, pwdcode = md5 of the password, ui,
    // orders, devices) while the server runs.
    private val codes = java.util.concurrent.ConcurrentHashMap<String, String>()
    private val uidSeq = AtomicInteger(20001)
    private val random = SecureRandom()

    /** The code last issued to [mobile] and not yet used. */
    fun issuedCode(mobile: String): String? = codes[mobile]

    private fun users(): JSONObject = data.optJSONObject("users") ?: JSONObject().also { data.put("users", it) }

    private fun uidOfMobile(mobile: String): String? = users().keys().asSequence().firstOrNull { users().optJSONObject(it)?.optString("mob") == mobile }

    /** "getvcode"/"voiceverify" issue a code to "mob"; "bind" signs in (or signs up) the number with its code. */
    private fun autobind(cid: String, cdata: JSONObject): JSONObject {
        val action = cdata.optString("action")
        if (action == "getvcode" || action == "voiceverify") {
            val mobile = cdata.optString("mob")
            if (!mobile.matches(Regex("1\\d{10}"))) return state(-5, "not a mobile number: $mobile")
            val code = String.format("%06d", random.nextInt(1_000_000))
            codes[mobile] = code
            println("[backend] verification code for $mobile: $code")
            return state(1, "code sent")
        }
        if (cdata.optString("openId").isNotEmpty()) return state(-7, "third-party sign-in is not available here")
        val mobile = cdata.optString("")
        if (!useCode(mobile, cdata.optString("vcode"))) return state(-4, "wrong verification code")
        return signIn(uidOfMobile(mobile) ?: register(mobile, null), cid, cdata)
    }

    /** Signs in with the password (md5 "pwdcode"); a new number signs up with it. */
    private fun login(cid: String, cdata: JSONObject): JSONObject {
        if (cdata.optString("openId").isNotEmpty()) return state(-7, "third-party sign-in is not available here")
        val mobile = cdata.optString("").ifEmpty { cdata.optString("email") }
        val pwdcode = cdata.optString("pwdcode")
        val uid = uidOfMobile(mobile)
        if (uid == null) {
            if (!mobile.matches(Regex("1\\d{10}")) || pwdcode.isEmpty()) return state(-5, "not a mobile number: $mobile")
            return signIn(register(mobile, pwdcode), cid, cdata)
        }
        if (pwdcode.isEmpty() || users().getJSONObject(uid).optString("pwdcode") != pwdcode) return state(-6, "wrong password")
        return signIn(uid, cid, cdata)
    }

    private fun useCode(mobile: String, code: String): Boolean = code.isNotEmpty() && codes.remove(mobile, code)

    private fun register(mobile: String, pwdcode: String?): String {
        var uid: String
        do { uid = uidSeq.getAndIncrement().toString() } while (users().has(uid))
        val auth = hex(ByteArray(8).also { random.nextBytes(it) })
        users().put(uid, JSONObject().put("auth", auth).put("mob", mobile).put("pwdcode", pwdcode.orEmpty())
            .put("created", (System.currentTimeMillis() / 1000).toString()).put("ui", JSONObject()).put("orders", JSONObject()).put("devices", JSONObject()))
        return uid
    }

    private fun signIn(uid: String, cid: String, cdata: JSONObject): JSONObject {
        val user = users().getJSONObject(uid)
        val devices = user.optJSONObject("devices") ?: JSONObject().also { user.put("devices", it) }
        devices.put(cid, JSONObject().put("name", cdata.optString("channel")).put("model", "v" + cdata.optString("ver"))
            .put("logintime", (System.currentTimeMillis() / 1000).toString()))
        return state(1, "ok").put("user", JSONObject().put("uid", uid).put("auth", user.optString("auth")).put("refresh", 0))
    }

    /** "get": the user's profile; "update": the fields of "info" replace the stored ones. */
    private fun userInfo(uid: String, cdata: JSONObject): JSONObject {
        val user = users().getJSONObject(uid)
        val ui = user.optJSONObject("ui") ?: JSONObject().also { user.put("ui", it) }
        if (cdata.optString("action") == "update") {
            val info = cdata.optJSONObject("info") ?: JSONObject()
            for (key in info.keys()) ui.put(key, info.get(key))
            return state(1, "ok")
        }
        val answer = JSONObject(ui.toString()).put("mob", user.optString("mob")).put("created", user.optString("created"))
            .put("haspwd", if (user.optString("pwdcode").isEmpty()) "0" else "1")
        return state(1, "ok").put("ui", answer)
    }

    private fun feedback(cdata: JSONObject): JSONObject {
        val messages = JSONObject()
        val message = cdata.optString("message")
        if (message.isNotEmpty()) {
            messages.put((System.currentTimeMillis() / 1000).toString(), "s:" + (data.optString("feedback_reply").ifEmpty { "received" }))
        }
        return state(1, "ok").put("messages", messages)
    }

    companion object {
        const val BASE_URL_PROPERTY = "welderex.server"
        private const val MEMBERSHIP = "2568192"
        private const val ENCRYPT_HEADER = "header_key_encrypt"

        /** Starts a server on 127.0.0.1 and a free port and points the app's base URL at it. */
        @JvmStatic
        @JvmOverloads
        fun start(dataFile: File = defaultDataFile()): BackendServer {
            val data = JSONObject(dataFile.readText())
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            val server = BackendServer(http, data)
            http.createContext("/") { server.handle(it) }
            http.executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "backend-stub").apply { isDaemon = true } }
            http.start()
            System.setProperty(BASE_URL_PROPERTY, server.baseUrl)
            return server
        }

        /** stubs/server/backend.json of the checkout, or the file named by -Dwelderex.server.data. */
        @JvmStatic
        fun defaultDataFile(): File = File(System.getProperty("welderex.server.data") ?: "stubs/server/backend.json")

        private fun parseQuery(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

        private fun compareVersions(a: String, b: String): Int {
            val x = a.split('.').map { it.toIntOrNull() ?: 0 }
            val y = b.split('.').map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(x.size, y.size)) {
                val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
                if (c != 0) return c
            }
            return 0
        }
    }

    /** The body cipher of the protocol: AES/CBC/PKCS5, a random 16-byte IV in front of the data. */
    object BodyCipher {
        private val key = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest("welderex.request.body".toByteArray()).copyOf(16), "AES")

        fun encrypt(plain: ByteArray): ByteArray {
            val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
            return iv + cipher.doFinal(plain)
        }

        fun decrypt(data: ByteArray): ByteArray {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(data, 0, 16))
            return cipher.doFinal(data, 16, data.size - 16)
        }
    }

    /** The request signature: "n" + md5(salt + cid + ts), as the app's RequestSigner makes it. */
    object BodySigner {
        fun sign(cid: String, ts: String): String {
            return "n" + md5Hex("SIGNATURE_SALT_PLACEHOLDER$cid$ts".toByteArray())
        }
    }
}

/** [bytes] as lower-case hex. */
private fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it.toInt() and 0xFF) }

/** The MD5 of [bytes] as lower-case hex. */
private fun md5Hex(bytes: ByteArray): String = hex(MessageDigest.getInstance("MD5").digest(bytes))
