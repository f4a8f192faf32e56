/*
 * Serves the files of a lesson to a web page and builds the lesson's content list. Each file is
 * looked up through two indexes: one from the value kept by PreferenceDelegate, and one from the
 * index.json inside the "<id>.lesson" dict. getWebResource2 then takes the bytes from the dict,
 * the module cache or a download, in that order. initLessonData must run before
 * handleLessonUrlRequest, because the request handler reads the dict, dtype and indexes that
 * initLessonData stores in fields. loadMicrolessonContent parses the lesson JSON, filters its
 * items by display time and posts the items and their states through LiveData.
 */
package welderex.app

import android.graphics.Typeface
import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.HomeModuleInfo
import cn.telleto.android.digitize.pojo.VideoMicrolessonContentInfo
import cn.telleto.android.digitize.pojo.VideoMicrolessonInfo
import com.google.gson.reflect.TypeToken
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppLexiconApi
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.log.api.WelderexLogApi
import java.io.ByteArrayInputStream
import java.io.InputStream
import org.json.JSONObject

class LessonResourceViewModel : BaseViewModel() {

    /**
     * Visible lesson items in index order, posted from loadMicrolessonContent after filtering by
     * display time.
     */
    val contentListLiveData = MutableLiveData<List<VideoMicrolessonContentInfo>>()

    /**
     * State per content id from ContentStateChecker, posted by loadMicrolessonContent and
     * updateContentStates.
     */
    val contentStatesLiveData = MutableLiveData<HashMap<String, Boolean>>()

    /**
     * Set only by initLessonData and read by handleLessonUrlRequest; until then they are null and
     * every lookup finds nothing.
     */
    var dtype: String? = null
    var lessonDict: LocalDict? = null

    /**
     * Index from the delegated value, with pathMap keyed by each file_list entry minus its first
     * path segment; set by initLessonData.
     */
    var lessonIndexInfo: HomeModuleInfo.HomeModuleLessonIndexInfo? = null

    /**
     * Index from the dict's own index.json, with pathMap keyed by the full file_list entries, so
     * membership can be checked with the full path.
     */
    var buildInLessonIndexInfo: HomeModuleInfo.HomeModuleLessonIndexInfo? = null

    /**
     * Parsed lesson JSON from the most recent loadMicrolessonContent call; null when that JSON was
     * empty.
     */
    var microlessonInfo: VideoMicrolessonInfo? = null

    var typeface: Typeface? = null

    /**
     * get the index json of dtype and content id
     */
    @WorkerThread
    fun getLessonIndexJson(dtypeId: String?, id: String?, extra: String?): String? {
        // Builds both indexes in local variables, leaving the fields untouched, then fetches one
        // file through getWebResource2. It returns null only for a missing dtypeId or id; a file
        // that cannot be found gives an empty string.
        val tStart = System.currentTimeMillis()

        //check dtype and id
        if (dtypeId.isNullOrEmpty() || id.isNullOrEmpty()) {
            WelderexLogApi.eLog("getLessonIndexJson() failed dtype=$dtypeId id=$id")
            return null
        }

        // The dict name is the content id plus ".lesson"; the dict may be null, and then every
        // read from it gives null.
        val localDataInfo = WelderexAppLexiconApi.getADict("$id.lesson")
        // The delegate gets a key formatted with dtypeId and the dict's index.json text as its
        // second argument.
        val lessonIndexData by PreferenceDelegate(
            "data_home_lesson_resource_list_%s".format(dtypeId),
            localDataInfo?.readText("index.json") ?: ""
        )

        val lessonIndexInfo = if (lessonIndexData.isNullOrEmpty()) {
            null
        } else {
            gson.fromJson(
                lessonIndexData,
                HomeModuleInfo.HomeModuleLessonIndexInfo::class.java
            )
        }

        if (lessonIndexInfo != null && !lessonIndexInfo.file_list.isNullOrEmpty()) {
            val pathMap = HashMap<String, String>()
            lessonIndexInfo.file_list!!.forEach {
                // Drops everything up to and including the first "/", so "v3/data/data.json" is
                // keyed as "data/data.json". An entry without "/" gives indexOf -1, so the whole
                // entry becomes the key.
                val filePath = it.substring(it.indexOf("/") + 1)
                pathMap[filePath] = it
            }
            lessonIndexInfo.pathMap = pathMap
        }

        val buildInLessonIndexData = localDataInfo?.readText("index.json")

        val buildInLessonIndexInfo = if (buildInLessonIndexData.isNullOrEmpty()) {
            null
        } else {
            gson.fromJson(
                buildInLessonIndexData,
                HomeModuleInfo.HomeModuleLessonIndexInfo::class.java
            )
        }

        if (buildInLessonIndexInfo != null && !buildInLessonIndexInfo.file_list
                .isNullOrEmpty()
        ) {
            val buildInPathMap = HashMap<String, String>()
            buildInLessonIndexInfo.file_list!!.forEach {
                // Key and value are the same full entry, so this map only tests whether a full
                // path ships inside the dict.
                val filePath = it
                buildInPathMap[filePath] = it
            }
            buildInLessonIndexInfo.pathMap = buildInPathMap
        }

        val tFinish = System.currentTimeMillis()
        WelderexLogApi.nLog("getLessonIndexJson() finish time=${(tFinish - tStart)} dtypeId=$dtypeId id=$id")

        // With no extra, the file requested is "<dtypeId>.json", e.g. "abc.json" for dtypeId
        // "abc".
        val tmpExtraJson = extra ?: "${dtypeId}.json"
        val json = getWebResource2(
            dtypeId,
            localDataInfo,
            lessonIndexInfo,
            buildInLessonIndexInfo,
            tmpExtraJson
        )
        // Null bytes become an empty array, so a missing file decodes to "" rather than null.
        return String(json ?: byteArrayOf())
    }

    /**
     * Resolves a request path in three steps. First the path is turned into a full index entry
     * through lessonIndexInfo.pathMap. If the built-in index lists that entry, the file is read
     * from the dict; otherwise the cache is tried with host plus entry, then a download of the
     * same URL. Any data.json read from the dict or downloaded is also parsed and saved in
     * LessonJsonCache. Data from the cache is not saved there.
     */
    fun getWebResource2(
        dtype: String?,
        localDataInfo: LocalDict?,
        lessonIndexInfo: HomeModuleInfo.HomeModuleLessonIndexInfo?,
        buildInLessonIndexInfo: HomeModuleInfo.HomeModuleLessonIndexInfo?,
        path: String?
    ): ByteArray? {
        WelderexLogApi.info(BaseViewModel.TAG, "path = $path")
        //load from local dict, db cache or network
        var data = if (lessonIndexInfo?.pathMap == null) {
            null
        } else {
            // A path missing from the map, for example one still carrying a query string, gives
            // null here and goes straight to the fallback below.
            val localPath = lessonIndexInfo.pathMap!!.get(path)
            if (localPath.isNullOrEmpty()) {
                null
            } else {
                if (buildInLessonIndexInfo?.pathMap?.containsKey(localPath) == true) {
                    // The dict is read by the short request path, not by the full entry that was
                    // checked in the built-in map.
                    localDataInfo?.readFile(path).also {
                        // JSONObject throws if the bytes are not a JSON object, so a bad data.json
                        // fails this call.
                        if (it != null && path != null && path.endsWith("data/data.json")) {
                            LessonJsonCache.saveJson(dtype.orEmpty(), JSONObject(String(it)))
                        }
                        WelderexLogApi.info(
                            BaseViewModel.TAG,
                            "getWebResource() path=$path localdict data has value=${it != null}"
                        )
                    }
                } else {
                    null
                }.takeIf {
                    it != null
                } ?: ModuleInfoStore.ModuleInfoQuery.getProductResBlob(
                    dtype,
                    "${lessonIndexInfo.host.orEmpty()}${localPath}"
                ).also {
                    WelderexLogApi.info(
                        BaseViewModel.TAG,
                        "getWebResource() path=$path dbCache data has value=${it != null}"
                    )
                }.takeIf {
                    it != null
                } ?: WelderexAppRequestApi.downloadFileRequest(
                    "${lessonIndexInfo.host.orEmpty()}${localPath}"
                ).also {
                    if (it != null && path != null && path.endsWith("data/data.json")) {
                        LessonJsonCache.saveJson(dtype.orEmpty(), JSONObject(String(it)))
                    }
                    WelderexLogApi.info(
                        BaseViewModel.TAG,
                        "getWebResource() path=$path download data has value=${it != null}"
                    )
                }
            }
        }

        // A final fallback reads the path straight from the dict, covering a missing index, an
        // unknown path or every source returning null.
        if (data == null) {
            data = localDataInfo?.readFile(path).apply {
                WelderexLogApi.info(
                    BaseViewModel.TAG,
                    "getWebResource() lessonIndexInfo=null path=$path localdict data has value=${this != null}"
                )
            }
        }

        return data
    }

    /**
     * init data, the maps, etc.
     * @param dtypeId dtype
     * @param id content id
     */
    fun initLessonData(dtypeId: String?, id: String?) {
        //init data
        val tStart = System.currentTimeMillis()

        //check dtype and id
        if (dtypeId.isNullOrEmpty() || id.isNullOrEmpty()) {
            WelderexLogApi.eLog("initLessonData() failed dtype=$dtypeId id=$id")
            return
        }

        val localDataInfo = WelderexAppLexiconApi.getADict("$id.lesson")
        // Stored before any parsing, so the request handler uses this dict even if no index can be
        // built.
        lessonDict = localDataInfo
        dtype = dtypeId

        val lessonIndexData by PreferenceDelegate(
            "data_home_lesson_resource_list_%s".format(dtypeId),
            localDataInfo?.readText("index.json") ?: ""
        )

        // the stored index is kept when no new data is present
        if (!lessonIndexData.isNullOrEmpty()) {
            val indexInfo = gson.fromJson(
                lessonIndexData,
                HomeModuleInfo.HomeModuleLessonIndexInfo::class.java
            )
            this.lessonIndexInfo = indexInfo
            if (indexInfo != null && !indexInfo.file_list.isNullOrEmpty()) {
                val pathMap = HashMap<String, String>()
                indexInfo.file_list!!.forEach {
                    val filePath = it.substring(it.indexOf("/") + 1)
                    pathMap[filePath] = it
                }
                indexInfo.pathMap = pathMap
            }
        }

        val buildInLessonIndexData = localDataInfo?.readText("index.json")

        // When the dict has no index.json, the field keeps whatever an earlier call stored.
        if (!buildInLessonIndexData.isNullOrEmpty()) {
            val buildInIndexInfo = gson.fromJson(
                buildInLessonIndexData,
                HomeModuleInfo.HomeModuleLessonIndexInfo::class.java
            )
            buildInLessonIndexInfo = buildInIndexInfo
            if (buildInIndexInfo != null && !buildInIndexInfo.file_list.isNullOrEmpty()) {
                val buildInPathMap = HashMap<String, String>()
                buildInIndexInfo.file_list!!.forEach {
                    val filePath = it
                    buildInPathMap[filePath] = it
                }
                buildInIndexInfo.pathMap = buildInPathMap
            }
        }

        val tFinish = System.currentTimeMillis()
        WelderexLogApi.nLog("initLessonData() finish time=${(tFinish - tStart)} dtypeId=$dtypeId id=$id lessonIndexInfo=$lessonIndexInfo buildInLessonIndexData=$buildInLessonIndexData")

    }

    /**
     * Answers a page request with a stream. Any failure, and any resource that cannot be found,
     * gives an empty stream instead of null.
     */
    fun handleLessonUrlRequest(url: String?, conf: JSONObject?): InputStream? {
        WelderexLogApi.info(BaseViewModel.TAG, "handlerLessonUrlRequest url: $url")
        if (url.isNullOrEmpty()) {
            return ByteArrayInputStream(byteArrayOf())
        }
        var returnStream: InputStream? = null
        try {
            var path = url.replace("https://localhost/", "")

            if (path.contains(".html")) {
                // The query string is cut only for pages; other resource types are looked up with
                // it still attached.
                if (path.contains("?")) {
                    path = path.substring(0, path.indexOf("?"))
                }
                val htmlData = getWebResource2(
                    dtype,
                    lessonDict,
                    lessonIndexInfo,
                    buildInLessonIndexInfo,
                    path
                )
                if (htmlData != null) {
                    returnStream = if (conf == null) {
                        ByteArrayInputStream(htmlData)
                    } else {
                        // When conf is given the page is passed through HtmlTransformer, and a
                        // null result gives an empty stream instead of the untransformed page.
                        val returnData = HtmlTransformer.transform(htmlData, conf)
                        if (returnData != null) {
                            ByteArrayInputStream(returnData.toByteArray())
                        } else {
                            null
                        }
                    }
                }
            } else if (path.endsWith(".ttf") || path.endsWith(".otf")) {
                val data = getWebResource2(
                    dtype,
                    lessonDict,
                    lessonIndexInfo,
                    buildInLessonIndexInfo,
                    path
                )
                // A missing or empty font falls back to the bundled assets, e.g. "fonts/Kai.TTF"
                // opens "font_ch/kai.ttf". A missing asset throws and ends in an empty stream.
                if (data == null || data.isEmpty()) {
                    // fall back to the bundled font
                    val filePath = path.substring(path.lastIndexOf("/") + 1)
                    WelderexLogApi.info(BaseViewModel.TAG, "fontName = $filePath")
                    returnStream =
                        BaseApplication.instance.resources.assets.open(
                            "font_ch/${filePath.lowercase()}"
                        )
                } else {
                    returnStream = ByteArrayInputStream(data)
                }
            } else if (path.contains("list.js")) {
                val data = getWebResource2(
                    dtype,
                    lessonDict,
                    lessonIndexInfo,
                    buildInLessonIndexInfo,
                    path
                )
                if (data != null) {
                    returnStream = ByteArrayInputStream(data)
                }
            } else if (path.contains("lesson-audio.example") && path.endsWith(".mp3")) {
                // Audio from this host is downloaded by the stripped path itself, bypassing the
                // indexes and the cache.
                val data = WelderexAppRequestApi.downloadFileRequest(
                    path
                )
                if (data != null) {
                    returnStream = ByteArrayInputStream(data)
                }
            } else {
                val data = getWebResource2(
                    dtype,
                    lessonDict,
                    lessonIndexInfo,
                    buildInLessonIndexInfo,
                    path
                )
                if (data != null) {
                    returnStream = ByteArrayInputStream(data)
                }
            }
        } catch (ex: Exception) {
            // Every exception, including JSON parse errors and missing assets, is turned into an
            // empty stream.
            returnStream = ByteArrayInputStream(byteArrayOf())
        }
        if (returnStream == null) {
            returnStream = ByteArrayInputStream(byteArrayOf())
        }
        return returnStream
    }

    /**
     * Loads "<dtypeId>.json" through getLessonIndexJson, which works from local indexes, not the
     * fields. It blocks on I/O, so it belongs off the main thread.
     */
    fun loadMicrolessonContent(dtypeId: String?, id: String?) {
        val dataJson = getLessonIndexJson(dtypeId, id, null)
        WelderexLogApi.info(BaseViewModel.TAG, "getHomeIdiomInfoByJson() dataJson=$dataJson")
        // An empty or null JSON string gives null, and the method then posts an empty list and an
        // empty state map.
        microlessonInfo = if (dataJson.isNullOrEmpty()) {
            null
        } else {
            gson.fromJson(
                dataJson,
                object : TypeToken<VideoMicrolessonInfo>() {}.type
            )
        }

        // Intro info for the lesson's own dtype supplies the free markers used below.
        val homeModuleIntroInfo =
            ModuleInfoStore.ModuleInfoQuery.getIntroInfo(microlessonInfo?.getDtype(), gson)
        val contentList = mutableListOf<VideoMicrolessonContentInfo>()
        var contentStateList = hashMapOf<String, Boolean>()

        microlessonInfo?.getContent()?.forEach { item ->
            WelderexLogApi.info(
                BaseViewModel.TAG,
                "display_time = ${item.display_time}  ts = ${WelderexAppEnvApi.ts.toLong()}"
            )
            if (!item.id.isNullOrEmpty()) {
                // only content without a display time or whose display time has passed
                if ((item.display_time != null && item.display_time!! <= WelderexAppEnvApi.ts.toLong())
                    || item.display_time == null
                ) {
                    // An item is kept when it has no display time or when its display time is at
                    // or before WelderexAppEnvApi.ts; items without an id are dropped.
                    contentStateList.put(
                        item.id,
                        ContentStateChecker.getContentState(microlessonInfo?.getDtype(), item.id)
                    )
                    contentList.add(item)
                }
            }
        }

        // Free markers are matched against positions in the filtered list, not the original
        // content. For example, "0" in free marks the first visible item.
        contentList.forEachIndexed { index, item ->
            if (homeModuleIntroInfo?.free?.contains(index.toString()) == true) {
                item.isFree = true
            }
        }

        // postValue hands both values to the main thread, so observers may receive them at
        // different moments.
        contentListLiveData.postValue(contentList)
        contentStatesLiveData.postValue(contentStateList)
    }

    /**
     * Recomputes states for a list the caller already holds, without reloading the lesson. A null
     * dtypeId or list posts nothing, so observers keep the old map.
     */
    fun updateContentStates(dtypeId: String?, contentList: List<VideoMicrolessonContentInfo>?) {
        if (dtypeId == null || contentList == null) return
        
        val contentStateList = hashMapOf<String, Boolean>()
        contentList.forEach { item ->
            contentStateList[item.id] = 
                ContentStateChecker.getContentState(dtypeId, item.id)
        }
        
        contentStatesLiveData.postValue(contentStateList)
    }

    override fun onCleared() {
        super.onCleared()
    }
}
