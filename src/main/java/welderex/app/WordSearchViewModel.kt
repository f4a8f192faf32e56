/*
 * Answers a dictionary WebView's resource requests and builds suggestion-detail JSON. Each URL is
 * turned into an InputStream taken from the in-memory page HTML, an on-disk cache, the per-gtype
 * ui_resources dictionary, bundled assets or a network download. Instance state (searchWord,
 * pageHtml, gtype) decides which page and dictionary the instance methods read. openUrlStream can
 * swap searchWord, clear pageHtml and call back the caller when a page asks for another word. The
 * companion holds static helpers: history lookup and delete on table_history, a second request
 * router fixed to the 10032 dictionary, and hot-word fetching with preference and asset fallbacks.
 */
package welderex.app

import android.database.Cursor
import android.net.Uri
import android.net.UrlQuerySanitizer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.HotWordBean
import cn.telleto.android.digitize.pojo.HotWordInfo
import cn.telleto.android.digitize.repo.network.NetworkRepository
import com.google.gson.Gson
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppLexiconApi
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.log.api.WelderexLogApi
import com.welderex.request.api.WelderexRequestClient
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject
import org.sqlite.database.sqlite.SQLiteDatabase
import com.welderex.framework.api.WelderexAppFileApi

class WordSearchViewModel : BaseViewModel() {
    /**
     * The word being shown. openUrlStream compares it with a page's q parameter, openRequestStream
     * uses it as the default word, and the statistic and page-injection calls receive it as text.
     */
    var searchWord: String? = null
    /**
     * Prepared HTML returned for index.html requests. openUrlStream sets it to null when the page
     * switches words, so the old page is not served again.
     */
    var pageHtml: String? = null
    val suggestionList: MutableLiveData<List<String>> = MutableLiveData()
    /**
     * Preference-backed text read by parseBookSortData. It defaults to the bundled
     * json/book_list.json text, or to an empty string when that asset cannot be read.
     */
    private val bookSortData: Any by PreferenceDelegate<String>("word_detail_book_list_sort_data",
        WelderexAppFileApi.getAssetFileText("json/book_list.json") ?: "")
    val searchWordLive = MutableLiveData<Int>()
    val gtypeLive = MutableLiveData<Int>(0)
    /** The type (gtype) of the entries looked up here: the app's own dictionary. */
    var gtype: Int = WelderexAppEnvApi.gtypeId
    val uwidCache: LinkedHashMap<String, cn.telleto.android.digitize.pojo.WordExtraInfo?> = LinkedHashMap()

    /**
     * Computed once, on first access, and used as the image fallback in free-app builds. Kotlin's
     * lazy also caches a null result, so a failed load is not retried.
     */
    val audioResources: LocalDict? by lazy {
        AudioPathLoader.load()
    }

    /**
     * Builds {"state":1,"msg":"","data":{...}}. Each non-empty uwid maps to the first non-empty
     * result of the dict, example and bianxi lookups, in that order. An uwid with no data in any
     * of them is left out. For example, uwids [a, b], where a has dict data and b has only example
     * data, give data {a: dictJson, b: exampleJson}. Any exception, such as malformed stored JSON,
     * skips the put of data, so the output then holds only state and msg.
     */
    fun assembleSuggestDetail(uwids: ArrayList<String>): String {
        WelderexLogApi.info(TAG, "assembleSuggDetailJson() uwids = $uwids")
        val json = JSONObject()
        try {
            //{"state":1,"msg":"","data":{"yI7nEA==":""}}
            json.put("state", 1)
            json.put("msg", "")
            val itemsJson = JSONObject()
            for (uwid in uwids) {
                // A repeated uwid is looked up again and overwrites its own key, because
                // JSONObject.put replaces existing entries.
                if (uwid.isNullOrEmpty()) continue
                // dict
                var dictJsonStr: String? = getCikuDataByUwid(uwid, ".dict", DICT_TYPE_INT.toString())
                if (!dictJsonStr.isNullOrEmpty()) {
                    val jsonDict = JSONObject(dictJsonStr)
                    WelderexLogApi.info(TAG, "uwid = $uwid json = $jsonDict")
                    itemsJson.put(uwid, jsonDict)
                    // The continue makes dict data win over example and bianxi data for the same
                    // uwid.
                    continue
                }
                // example
                val jsonExample = getCikuDataByUwid(uwid, ".example", "10032")
                if (!jsonExample.isNullOrEmpty()) {
                    val jsonExampleJson = JSONObject(jsonExample)
                    itemsJson.put(uwid, jsonExampleJson)
                    continue
                }
                // bianxi
                val bx = getCikuDataByUwid(uwid, ".bianxi", "10032")
                if (!bx.isNullOrEmpty()) {
                    val bxJson = JSONObject(bx)
                    itemsJson.put(uwid, bxJson)
                }
            }
            json.put("data", itemsJson)
        } catch (e: Exception) {
            WelderexLogApi.exception(TAG, e)
        }
        return json.toString()
    }

    /**
     * Looks the words that start with [key] up in the local lexicon and posts them as the
     * suggestion list (see maybeSearch); runs on IO.
     */
    fun localSearch(key: String?) {
        // maybeSearch builds the coroutine body from key and this instance. Running it in
        // viewModelScope ties it to this ViewModel, so the work is cancelled once the ViewModel is
        // cleared.
        viewModelScope.launch(Dispatchers.IO, block = maybeSearch(key, this))
    }

    /**
     * 加载html页面
     */
    fun openUrlStream(url: String?, dt: String, jc: ((word: String) -> Unit)?)
            : InputStream? {
        // A null or empty url is the only case that returns null. Every other miss or exception
        // ends as an empty stream.
        WelderexLogApi.info(TAG, "url: $url")
        if (url.isNullOrEmpty()) {
            return null
        }
        var iss: InputStream? = null
        try {
            // Removing the local host prefix turns local requests into relative paths, while http
            // URLs keep their full form. index.html is answered from pageHtml only while pageHtml
            // is non-empty; otherwise it goes through openUrlOther like any other path.
            val urlReplace = url.replace("https://localhost/", "")
            // 1 dict page
            if (urlReplace.contains("index.html") && !pageHtml.isNullOrEmpty()) {
                // 提取参数q的值
                var refreshWord: String? = null
                // Any URL text containing q triggers parsing. The first parameter whose name
                // contains q supplies the word, so index.html?q=apple gives apple.
                if (urlReplace.contains ("q")) {
                    val sanitizer = UrlQuerySanitizer(urlReplace)
                    // 遍历所有参数
                    for (param in sanitizer.parameterList) {
                        if (param.mParameter.contains("q")) {
                            refreshWord = param.mValue
                            break
                        }
                    }
                }
                // The word is swapped only when both words are non-empty and differ. pageHtml is
                // then cleared and jc is told the new word. With pageHtml null, buf below is null.
                if (!refreshWord.isNullOrEmpty() && !searchWord.isNullOrEmpty()
                        && refreshWord != searchWord) {
                    searchWord = refreshWord
                    pageHtml = null
                    jc?.invoke(refreshWord)
                }
                // pageHtml is read again here, it may have been cleared above
                val buf = if (WelderexAppEnvApi.isEducationalDevicesFreeApp) {
                    pageHtml?.replace(
                        "<span class=\"playSound playSound-head",
                        "<span style=\"display:none\" class=\"playSound playSound-head"
                    )?.toByteArray()
                } else {
                    pageHtml?.toByteArray()
                }
                return ByteArrayInputStream(buf)
            }
            // 2 other
            iss = openUrlOther(urlReplace, url)
        } catch (e: Exception) {
            // Exceptions, including a null buf reaching the stream constructor, end up as the
            // empty stream returned below.
            iss = null
        }
        if (iss == null) {
            WelderexLogApi.error(TAG, "empty data url: $url")
        }
        return iss ?: ByteArrayInputStream(ByteArray(0))
    }

    /**
     * Branches are checked top to bottom, so order decides routing. An http .mp3 uses the audio
     * cache, while a relative .mp3 or .wav is read from assets. A URL containing favicon.ico is
     * caught before the dictpage/ and fallback branches.
     */
    private fun openUrlOther(url: String, originalUrl: String): InputStream? {
        var iss: InputStream?
        if (url.endsWith(".mp3") && url.startsWith("http")) {
            val sqi = "/"
            val filePath = url.substring(url.lastIndexOf(sqi) + 1)

            val cacheDir = WelderexAppFileApi.getFileStoragePath("audio/")
            val fullPath = "$cacheDir$filePath"
            iss = if (WelderexAppFileApi.isFileExist(fullPath))
                FileInputStream(fullPath)
            else {
                // A failed download leaves data null, which makes iss null and is logged by the
                // caller.
                val data = WelderexAppRequestApi.downloadFileRequest(url)
                data?.let {
                    WelderexAppFileApi.saveFile(fullPath, data)
                    ByteArrayInputStream(it)
                }
            }
        } else if ((url.endsWith(".png") || url.endsWith(".webp")) && url.startsWith("http")) {
            // img cache
            val sqi = "/"
            val fileName = url.substring(url.lastIndexOf(sqi) + 1)
            val cacheDir = WelderexAppFileApi.getFileStoragePath("image/")
            val fullPath = "$cacheDir$fileName"
            if (WelderexAppFileApi.isFileExist(fullPath)) {
                iss = FileInputStream(fullPath)
            } else {
                val gtypeDir = "${gtype}${File.separator}"
                val filePath = url.substring(url.indexOf(gtypeDir) + gtypeDir.length)
                val uiResources = WelderexAppLexiconApi.getADict("sw_gjgdhycd_${gtype}.ui_resources")
                var data = uiResources?.readFile(filePath)
                if (data == null) {
                    // When the dictionary lacks the image, free-app builds read the file name from
                    // audioResources, and other builds download the URL.
                    data = if (WelderexAppEnvApi.isEducationalDevicesFreeApp) {
                        audioResources?.readFile(fileName)
                    } else {
                        WelderexAppRequestApi.downloadFileRequest(url)
                    }
                }
                // Any bytes found are written to the image cache, so the next request for this
                // file name is served at the isFileExist check.
                iss = data?.let {
                    WelderexAppFileApi.saveFile(fullPath, it)
                    ByteArrayInputStream(it)
                }
            }
        } else if (url.contains("favicon.ico")) {
            // The favicon is answered with empty content, so it never reaches the dictionary
            // lookup or the error log.
            iss = ByteArrayInputStream(ByteArray(0))
        } else if (url.endsWith(".mp3") || url.endsWith(".wav")) {
            // Relative audio paths are opened from assets with a leading separator added.
            val assetFilePath = File.separator + url
            iss = WelderexAppFileApi.getAssetFileStream(assetFilePath)
        } else if (url.contains("getclickword.php?")) {
            val uri: Uri = Uri.parse(url)
            val uwid = uri.getQueryParameter("uwid")
            val prev = uri.getQueryParameter("prev")
            val next = uri.getQueryParameter("next")
            // dtype falls back to the current gtype when it is missing or empty.
            val dictType = uri.getQueryParameter("dtype").let { if (it.isNullOrEmpty()) gtype.toString() else it }
            val data = NetworkRepository.getClickWord(dictType, uwid, prev, next)
            iss = ByteArrayInputStream(data)
        } else if (url.contains("getchajustatistic.php?")) {
            // The query is parsed only when the URL text contains "type". For example,
            // ?type=1&qs[]=a&qs[]=b gives type "1" and qs [a, b], with qs kept in order.
            val qs = arrayListOf<String>()
            var type: String? = null
            if (url.contains("type")) {
                val urlUrlQuerySanitizer = UrlQuerySanitizer(url)
                for (parameter in urlUrlQuerySanitizer.parameterList) {
                    if (parameter.mParameter == "type") {
                        type = parameter.mValue
                    } else if (parameter.mParameter == "qs[]") {
                        qs.add(parameter.mValue)
                    }
                }
            }
            // toString on a null type or searchWord yields the text "null", and that text is what
            // gets sent.
            val chajuData = NetworkRepository.getChajuStatistic(
                gtype.toString(),
                type.toString(),
                searchWord.toString(),
                qs
            )
            iss = if (chajuData != null) {
                WelderexLogApi.info(TAG, "ChajuDatas:" + String(chajuData))
                ByteArrayInputStream(chajuData)
            } else {
                null
            }
        } else if (url.endsWith(".ttf") || url.endsWith(".otf")) {
            // "assets/font/"
            val sqi = "/"
            // Fonts come from assets under font/ using the lowercased last segment, so .../Kai.ttf
            // opens font/kai.ttf. The suffix test itself is case-sensitive.
            val sub = url.substring(url.lastIndexOf(sqi) + 1)
            iss = BaseApplication.instance.resources.assets.open(
                "font/${sub.lowercase()}"
            )
        } else if (url.contains("dictpage/")) {
            // 读取文件缓存
            var data = CacheHelper.readCache(gtype.toString() + url)
            if (data == null) { // file cache
                val sqi = "${gtype}${File.separator}"
                val startIndex = url.indexOf(sqi, 0)
                val filePath = url.substring(startIndex + sqi.length)
                val uiResources = WelderexAppLexiconApi.getADict("sw_gjgdhycd_${gtype}.ui_resources")
                data = uiResources?.readFile(filePath)
                if (data == null) { // network
                    data = WelderexAppRequestApi.downloadFileRequest(url)
                    CacheHelper.writeCache(gtype.toString() + url, data)
                }
            }
            iss = data?.let { ByteArrayInputStream(it) }
        } else {
            // The query is dropped for the dictionary lookup, so fulu/html/page3.html?x=1 reads
            // fulu/html/page3.html. The page pattern below is still matched against the full url.
            var urlWithoutQuery = url
            if (url.contains("?")) {
                val startIndex = url.indexOf("?", 0)
                urlWithoutQuery = url.substring(0, startIndex)
            }
            // 2 file cache
            val uiResources = WelderexAppLexiconApi.getADict("sw_gjgdhycd_${gtype}.ui_resources")
            val data = uiResources?.readFile(urlWithoutQuery)
            iss = data?.let {
                // Appendix pages named page followed by digits are rebuilt by HtmlInjector around
                // the current word; other files are returned as stored. A null from buildFuluPage
                // leaves iss null.
                val pattern = Pattern.compile("fulu/html/page[0-9]+.html")
                if (!pattern.matcher(url).find()) {
                    ByteArrayInputStream(it)
                } else {
                    val html = HtmlInjector.buildFuluPage(data, searchWord.toString())
                    html?.let { str -> ByteArrayInputStream(str.toByteArray()) }
                }
            }
            // The error log and early null cover only a dictionary miss. Found data that
            // HtmlInjector turns into null still returns null, but through the final return.
            if (data == null) {
                WelderexLogApi.error(TAG, "Illegal request url: $originalUrl")
                return null
            }
        }
        return iss
    }

    /**
     * 适用于加载小文件 比如html页面
     */
    fun openDictPageStream(url: String?, defaultPage: String?): ByteArrayInputStream? {
        // There are three routes. index.html reads dictpage/<defaultPage>, favicon.ico gets empty
        // content, and anything else reads dictpage/bishun/<stripped url>, all from the per-gtype
        // ui_resources dictionary.
        WelderexLogApi.info(TAG, "url: $url")
        if (url.isNullOrEmpty()) {
            return null
        }
        var iss: ByteArrayInputStream? = null
        try {
            // Unlike openUrlStream, this method never consults pageHtml or the network; only the
            // dictionary is read.
            val urlReplace = url.replace("https://localhost/", "")
            if (urlReplace.contains("index.html")) {
                val uiResources = WelderexAppLexiconApi.getADict("sw_gjgdhycd_${gtype}.ui_resources")
                val cikuData = uiResources?.readFile("dictpage/${defaultPage}")
                cikuData?.let { iss = ByteArrayInputStream(it) }
            } else if (urlReplace.contains("favicon.ico")) {
                iss = ByteArrayInputStream(ByteArray(0))
            } else {
                val path = "dictpage/bishun/$urlReplace"
                val uiResources = WelderexAppLexiconApi.getADict("sw_gjgdhycd_${gtype}.ui_resources")
                val cikuData = uiResources?.readFile(path)
                cikuData?.let { iss = ByteArrayInputStream(it) }
            }
        } catch (e: Exception) {
        }
        // Exceptions are dropped without logging. Any miss becomes an empty stream, so the !!
        // below always finds a value.
        if (iss == null) {
            WelderexLogApi.error(TAG, "empty data url: $url")
            iss = ByteArrayInputStream(ByteArray(0))
        }
        return iss!!
    }

    /**
     * Empty preference text skips parsing. Malformed JSON is logged, not thrown.
     */
    fun parseBookSortData() {
        try {
            if (bookSortData.toString().isNotEmpty()) {
                val books = JSONObject(bookSortData.toString())
                books.optJSONArray("zi")
                books.optJSONArray("ci")
                books.optJSONArray("chengyu")
            }
        } catch (e: Exception) {
            WelderexLogApi.exception(TAG, e)
        }
    }

    override fun onCleared() {
        super.onCleared()
        WelderexLogApi.info(TAG, "WordSearchViewModel cache onCleared()")
    }

    companion object {
        /**
         * Computed once, on first use, from SimpleNameSupplier.
         */
        val TAG: String by lazy(SimpleNameSupplier())

        /**
         * Sent as dtype in the hot-word request and used for the dict lookup in
         * assembleSuggestDetail.
         */
        private const val DICT_TYPE_INT = 10032

        @JvmStatic
        fun queryDictType(uwid: String?): String? {
            var dictType: String? = null
            if (uwid.isNullOrEmpty()) {
                return dictType
            }
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            var cursor: Cursor? = null
            try {
                val db = BaseApplication.getDatabase(false)
                val selectSQL = "select dtype from table_history where uid=? and uwid=?;"
                cursor = db?.rawQuery(selectSQL, arrayOf(uid, uwid))
                if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                    // If several rows match, only the first one is read.
                    cursor!!.moveToFirst()
                    dictType = cursor.getString(0)
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(DatabaseLocks.tag(), e)
            } finally {
                // Closing in finally releases the cursor on every path, including when the query
                // throws.
                WelderexAppDBApi.closeCursor(cursor)
            }
            return dictType
        }

        @JvmStatic
        fun deleteHistory(uwid: String?) {
            if (uwid.isNullOrEmpty()) {
                return
            }
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            // The DatabaseLocks monitor makes this delete wait for other code that also
            // synchronizes on it. Errors are logged, not thrown.
            synchronized(DatabaseLocks) {
                try {
                    val db: SQLiteDatabase? = BaseApplication.getDatabase(true)
                    val removeSQL = "DELETE FROM table_history WHERE uid=? and uwid=?;"
                    db?.execSQL(removeSQL, arrayOf(uid, uwid))
                } catch (e: Exception) {
                    WelderexLogApi.exception(DatabaseLocks.tag(), e)
                }
            }
        }

        /**
         * 1 distinguish word or example reqs
         */
        @JvmStatic
        fun openRequestStream(
            viewModel: WordSearchViewModel,
            url: String?, // url
            uri: JSONArray?, // wordList
            word: String? = viewModel.searchWord, // word
            requestAudio: Boolean = false, // isRequestAudio
            headH: Int? = 0, // headerHeight
            scel: Int? = 0
        ): InputStream? {
            // word defaults to viewModel.searchWord when the call is made. headH and scel default
            // to 0 and are passed unchanged to buildWordPage.
            val _word = word
            val _requestAudio = requestAudio
            val _headH = headH
            val _scel = scel
            WelderexLogApi.info(TAG, "url: $url")
            if (url.isNullOrEmpty()) {
                return null
            }
            var iss: InputStream? = null
            try {
                var audioData: ByteArray? = null
                // word text audio
                if (_requestAudio) {
                    // When audio is requested, the URL itself is downloaded. Only if that gives no
                    // bytes does the same URL go on to the page routing below.
                    audioData = WelderexAppRequestApi.downloadFileRequest(url)
                    iss = audioData?.let { ByteArrayInputStream(it) }
                }
                // 1 dict page
                if (audioData == null) {
                    val urlReplace = url.replace("https://localhost/", "")
                    // word html
                    if (urlReplace.contains("index.html")) {
                        // Unlike the instance methods, every dictionary read in this method uses
                        // the fixed 10032 ui_resources, whatever viewModel.gtype is.
                        val uiResources = WelderexAppLexiconApi.getADict("sw_gjgdhycd_10032.ui_resources")
                        val data = uiResources?.readFile("dictpage/")
                        if (data != null) {
                            iss = ByteArrayInputStream(data)
                        }
                    } else {
                        // other small files
                        run {
                            // Each check ends with return@run, so the first match wins and later
                            // checks are skipped. These five HTML pages are rebuilt by
                            // buildWordPage with searchWord, the word list, the word, the header
                            // height and scel.
                            if (urlReplace.endsWith("upgrade/app.html")
                                || urlReplace.endsWith("lanmu/bx/word.html")
                                || urlReplace.endsWith("lanmu/grammar/word.html")
                                || urlReplace.endsWith("lanmu/trans/word.html")
                                || urlReplace.endsWith("lanmu/xc/word.html")
                            ) {
                                val uiResources = WelderexAppLexiconApi.getADict("sw_gjgdhycd_10032.ui_resources")
                                val bytes = uiResources?.readFile(urlReplace)
                                if (bytes != null) {
                                    val html = HtmlInjector.buildWordPage(
                                        bytes, viewModel.searchWord.toString(), uri, _word, _headH, _scel
                                    )
                                    val buf = html?.toByteArray()
                                    if (buf != null) {
                                        iss = ByteArrayInputStream(buf)
                                    }
                                }
                                return@run
                            }
                            // tts audio
                            if (urlReplace.endsWith(".mp3") || urlReplace.endsWith(".wav")) {
                                iss = WelderexAppFileApi.getAssetFileStream(File.separator + urlReplace)
                                return@run
                            }
                            // favicon ico is ignored
                            if (urlReplace.contains("favicon.ico")) {
                                iss = ByteArrayInputStream(ByteArray(0))
                                return@run
                            }
                            // ttf otf
                            if (urlReplace.endsWith(".ttf") || urlReplace.endsWith(".otf")) {
                                val sqi = "/"
                                val sub = urlReplace.substring(urlReplace.lastIndexOf(sqi) + 1)
                                iss = BaseApplication.instance.resources.assets.open(
                                    "font/${sub.lowercase()}"
                                )
                                return@run
                            }
                            // The image test uses contains, so .png or .webp anywhere in the URL
                            // counts as an image. Non-image click-word requests go to the network,
                            // with dtype defaulting to viewModel.gtype; all other non-images are
                            // read from the dictionary.
                            if (!urlReplace.contains(".png") && !urlReplace.contains(".webp")) {
                                if (urlReplace.contains("getclickword.php?")) {
                                    val requestUri: Uri = Uri.parse(urlReplace)
                                    val uwid = requestUri.getQueryParameter("uwid")
                                    val prev = requestUri.getQueryParameter("prev")
                                    val next = requestUri.getQueryParameter("next")
                                    val dictType = requestUri.getQueryParameter("dtype")
                                        .let { if (it.isNullOrEmpty()) viewModel.gtype.toString() else it }
                                    val data = NetworkRepository.getClickWord(dictType, uwid, prev, next)
                                    iss = ByteArrayInputStream(data)
                                } else {
                                    val uiResources = WelderexAppLexiconApi.getADict("sw_gjgdhycd_10032.ui_resources")
                                    val data = uiResources?.readFile(urlReplace)
                                    if (data != null) {
                                        iss = ByteArrayInputStream(data)
                                    }
                                }
                                return@run
                            }
                            // img cache
                            if (!urlReplace.contains("upgrade") && !urlReplace.contains("fulu/images") &&
                                !urlReplace.contains("lanmu/xc") && !urlReplace.contains("lanmu/guess")
                            ) {
                                // The OSS suffix is removed first because it contains a slash.
                                // Without that, the last segment would be its own text rather than
                                // the file name. For example,
                                // .../abc.webp?x-oss-process=image/format,png is cached as
                                // abc.webp under image/.
                                val sub = urlReplace.replace("?x-oss-process=image/format,png", "")
                                val sqi = "/"
                                val signPath = sub.substring(sub.lastIndexOf(sqi) + 1)
                                val cacheDir = WelderexAppFileApi.getFileStoragePath("image/")
                                val fullPath = "$cacheDir$signPath"
                                if (WelderexAppFileApi.isFileExist(fullPath)) {
                                    iss = FileInputStream(fullPath)
                                } else {
                                    // The download uses the stripped URL, which is still the full
                                    // address for http requests. A successful download is saved to
                                    // the cache before it is returned.
                                    val byte = WelderexAppRequestApi.downloadFileRequest(urlReplace)
                                    if (byte != null) {
                                        WelderexAppFileApi.saveFile(fullPath, byte)
                                        iss = ByteArrayInputStream(byte)
                                    }
                                }
                            } else {
                                // Images under upgrade, fulu/images, lanmu/xc or lanmu/guess are
                                // read only from the dictionary and never cached on disk.
                                val uiResources = WelderexAppLexiconApi.getADict("sw_gjgdhycd_10032.ui_resources")
                                val byte = uiResources?.readFile(urlReplace)
                                if (byte != null) {
                                    iss = ByteArrayInputStream(byte)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // ignore
            }
            if (iss == null) {
                WelderexLogApi.error(TAG, "empty data url: $url")
                // Any exception or miss after a non-empty url ends as an empty stream, never null.
                iss = ByteArrayInputStream(ByteArray(0))
            }
            return iss
        }

        /**
         * fetch hot words
         */
        @JvmStatic
        fun fetchHotWords(isAutoUpdate: Boolean): List<HotWordInfo>? {
            // With isAutoUpdate false, no request is made and the result comes from the
            // preference, or from the bundled asset when the preference is empty. A null or empty
            // network result falls back the same way.
            var countlist: List<HotWordInfo>? = null
            if (isAutoUpdate) {
                try {
                    val loginUserInfo = WelderexAppAccountApi.getLoginUserInfo()
                    // assemble req param
                    val objData = JSONObject()
                    // uid and auth are sent only for a real login, meaning a non-empty uid other
                    // than "0".
                    if (loginUserInfo != null && !loginUserInfo.uid.isNullOrEmpty() && loginUserInfo.uid != "0") {
                        objData.put("uid", loginUserInfo.uid)
                        objData.put("auth", loginUserInfo.auth)
                    }
                    val cidFlag = HttpRequestHelper.getCid()
                    // Without a cid no request is built, so the method moves straight to the
                    // fallback.
                    if (!cidFlag.isNullOrEmpty()) {
                        objData.put("cid", cidFlag)
                        objData.put("dtype", DICT_TYPE_INT.toString())
                        ServerConfig.appendCommonParams(objData)
                        val timeStamp = WelderexAppEnvApi.ts
                        val url = ApiUrlFactory.buildUrl(
                            "dict.", "cworddict.php?", timeStamp
                        )
                        val param = objData.toString()
                        // fetch data
                        var result: String? = null
                        if (!url.isNullOrEmpty()) {
                            // The rate-limit check comes first, then protocol agreement. Only a
                            // non-empty response is recorded with recordApiCall, so failed calls
                            // do not count toward the limit.
                            if (!HttpRequestHelper.onApiCallLimitedCheck(url)) {
                                WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$url")
                            } else if (WelderexAppEnvApi.isAgreeWelderexProtocol()) {
                                val sdata = WelderexRequestClient.requestNetData(url, param, true, true)
                                if (!sdata.isNullOrEmpty()) {
                                    result = sdata
                                }
                                if (result != null) {
                                    HttpRequestHelper.recordApiCall(url)
                                }
                            } else {
                                WelderexLogApi.wLog("[protocol] user has not agreed to the exampleco privacy policy. url=$url")
                            }
                        }
                        // With state 1 and a non-empty countlist, the raw response is stored under
                        // daily_hot_word and returned. With state -1, the server time is set,
                        // using 0 when it is missing or not a number, and the list stays null so
                        // the fallback is used.
                        if (!result.isNullOrEmpty()) {
                            val contentBean: HotWordBean = Gson().fromJson(
                                result,
                                HotWordBean::class.java
                            )
                            if (contentBean != null && contentBean.state == 1) {
                                if (!contentBean.countlist.isNullOrEmpty()) {
                                    val hotWordFileName = "daily_hot_word"
                                    PreferenceDelegate.putPreference(
                                        hotWordFileName,
                                        result
                                    )
                                    countlist = contentBean.countlist
                                }
                            } else if (contentBean.state == -1) {
                                // calibration time
                                WelderexAppEnvApi.setServertime(contentBean.servertime?.toLongOrNull() ?: 0L)
                                WelderexLogApi.nLog("本地时间偏差较大，校准时间重新请求")
                            }
                        }
                    }
                } catch (e: Exception) {
                    WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                    // Any exception discards a partly built result and sends the method to the
                    // fallback.
                    countlist = null
                }
            }
            // fall back to the cached or bundled hot words
            if (countlist.isNullOrEmpty()) {
                // This local property is delegated to the daily_hot_word preference, the same key
                // the network branch writes. When it is empty, the bundled hot-word asset text is
                // assigned through the delegate.
                var cacheHotWordData: String by PreferenceDelegate("daily_hot_word", "")
                if (cacheHotWordData.isEmpty()) {
                    cacheHotWordData = WelderexAppFileApi.getAssetFileText(
                        "json/hotword.json"
                    ) ?: ""
                }
                if (cacheHotWordData.isNotEmpty()) {
                    // A non-null countlist replaces the result even when it is empty. The method
                    // returns null only when both the preference and the asset give nothing
                    // usable.
                    val cacheBean = TextHelper.createGson().fromJson(cacheHotWordData, HotWordBean::class.java)
                    if (cacheBean?.countlist != null) {
                        countlist = cacheBean.countlist
                    }
                }
            }
            return countlist
        }
    }
}
