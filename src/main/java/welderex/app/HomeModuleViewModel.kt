/*
 * Seeds home-screen module data from bundled JSON assets and fetches lesson resources, both on
 * worker threads. initHomeModuleData2 stores the lesson structure and column order in preferences
 * when they are unset, registering the shipped columns as user products. When no grant list exists
 * yet, it then saves intro, grant and price data and the price md5. downloadLessonResources walks
 * a lesson index's file list and downloads each file that is neither in the lesson's on-demand
 * package nor already stored. Both methods log exceptions and swallow them.
 */
package welderex.app

import androidx.annotation.WorkerThread
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.HomeModuleInfo
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.google.gson.Gson
import com.welderex.framework.api.WelderexAppLexiconApi
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.log.api.WelderexLogApi
import org.json.JSONObject
import com.welderex.framework.api.WelderexAppFileApi

class HomeModuleViewModel : BaseViewModel() {

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Both loaders sit on the companion, so they run without a view model instance and share only
     * the lazy log tag.
     */
    companion object HomeModuleLoader {
        private val tag by lazy { HomeModuleViewModel::class.java.simpleName }

        /**
         * Blocking asset reads, JSON parsing and database writes happen here, so callers must stay
         * off the main thread.
         */
        @WorkerThread
        fun initHomeModuleData2() {
            val startTime = System.currentTimeMillis()
            // Both values are read and assigned through PreferenceDelegate under these keys; the
            // checks below treat an empty value as not yet stored.
            var cacheLessonStructData by PreferenceDelegate("data_home_struct_id", "")
            var homeStructOrder by PreferenceDelegate("data_home_struct_order", "")
            try {
                var rootJson: JSONObject? = null
                var jsonStr: String? = null
                // The asset is parsed here only while the lesson structure is unset, so once that
                // is stored the order is never filled from this branch, even if it is still empty.
                if (cacheLessonStructData.isEmpty()) {
                    jsonStr = WelderexAppFileApi.getAssetFileText("json/home_structure.json")
                    if (jsonStr != null) {
                        try {
                            rootJson = JSONObject(jsonStr)
                            if (cacheLessonStructData.isEmpty()
                                && !rootJson.isNull("lesson")
                            ) {
                                // The lesson object maps each key to an array of dtypes; a key
                                // whose value is not an array is skipped.
                                cacheLessonStructData = rootJson.optJSONObject("lesson").toString()
                                // A new install starts with the shipped columns as the user's products.
                                val lessonJson = rootJson.optJSONObject("lesson")
                                lessonJson.keys().forEach { key ->
                                    val dtypes = lessonJson.optJSONArray(key) ?: return@forEach
                                    for (j in 0 until dtypes.length()) {
                                        // Every dtype is saved with the current server time; a
                                        // dtype listed under two keys is saved twice.
                                        DBStudyBookApi.saveUserProduct(dtypes.optString(j), WelderexAppEnvApi.servertime)
                                    }
                                }
                                WelderexLogApi.info(
                                    tag,
                                    "initHomeStructInfo() cacheLessonStructData = $cacheLessonStructData"
                                )
                            }
                            if (homeStructOrder.isEmpty() && !rootJson.isNull("order")) {
                                homeStructOrder = rootJson.optJSONArray("order").toString()
                                WelderexLogApi.info(
                                    tag,
                                    "initHomeStructInfo() homeStructOrder = $homeStructOrder"
                                )
                            }
                        } catch (e: Exception) {
                            WelderexLogApi.eLog("initHomeModuleData() init struct failed!")
                            WelderexLogApi.exception(tag, e)
                        }
                    }
                }
                if (ModuleInfoStore.ModuleInfoQuery.getGrantList().isNullOrEmpty()) {
                    // rootJson is still null when the structure was already stored or the first
                    // parse failed; after a failed parse, this parse throws again and the outer
                    // catch ends the method before the price data.
                    if (rootJson == null) {
                        if (jsonStr == null) {
                            jsonStr = WelderexAppFileApi.getAssetFileText("json/home_structure.json")
                        }
                        if (jsonStr != null) {
                            rootJson = JSONObject(jsonStr)
                        }
                    }
                    if (rootJson != null && !rootJson.isNull("items")) {
                        val itemsJson = rootJson.optJSONObject("items")
                        // Under each item key, introInfoMap gets the item's full JSON and grantMap
                        // gets its "grant" string, which optString turns into "" when absent.
                        val introInfoMap = HashMap<String, String?>()
                        val grantMap = HashMap<String, String?>()
                        val keys = itemsJson.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            val itemJson = itemsJson.optJSONObject(key)
                            if (itemJson != null) {
                                introInfoMap[key] = itemJson.toString()
                                grantMap[key] = itemJson.optString("grant")
                                // This one item also has its lesson package opened by id, and that
                                // package's data/data.json is cached as parsed lesson JSON under
                                // the item key.
                                if (key == "5031") {
                                    val videoInfo = Gson().fromJson<HomeModuleInfo.HomeModuleIntroInfo?>(itemJson.toString(), HomeModuleInfo.HomeModuleIntroInfo::class.java)
                                    val name = videoInfo?.id
                                    val videoDatas = WelderexAppLexiconApi.getADict("$name.lesson")?.readFile("data/data.json")
                                    WelderexLogApi.info(tag, "videoInfo = $videoDatas")
                                    if (videoDatas != null) {
                                        LessonJsonCache.saveJson(key, JSONObject(String(videoDatas, Charsets.UTF_8)))
                                    }
                                }
                            }
                        }
                        ModuleInfoStore.ModuleInfoQuery.saveIntroData(grantMap, introInfoMap)
                    }
                    // Price data comes from a second asset and is read even when the structure
                    // asset was missing.
                    val priceJsonStr = WelderexAppFileApi.getAssetFileText("json/price_detail.json")
                    if (priceJsonStr != null) {
                        val priceJson = JSONObject(priceJsonStr)
                        if (!priceJson.isNull("purchasable_items")) {
                            val itemsJson = priceJson.optJSONObject("purchasable_items")
                            val priceMap = HashMap<String, String?>()
                            val grantMap = HashMap<String, String?>()
                            val keys = itemsJson.keys()
                            while (keys.hasNext()) {
                                val key = keys.next()
                                val itemJson = itemsJson.optJSONObject(key)
                                if (itemJson != null) {
                                    priceMap[key] = itemJson.toString()
                                    // Here the grant map holds each item's "dtype", unlike the
                                    // intro pass, which takes "grant".
                                    grantMap[key] = itemJson.optString("dtype")
                                }
                            }
                            ModuleInfoStore.ModuleInfoQuery.savePriceData(grantMap, priceMap)
                        }
                        if (!priceJson.isNull("md5")) {
                            val md5Str = priceJson.optString("md5")
                            PreferenceDelegate.Prefs.putPreference("090", md5Str)
                        }
                    }
                }
            } catch (e: Exception) {
                WelderexLogApi.eLog("initHomeModuleData() init intro or price failed!")
                WelderexLogApi.exception(tag, e)
            }
            // The elapsed time is logged on every path, including after a caught failure.
            WelderexLogApi.nLog("initHomeModuleData() time=" + (System.currentTimeMillis() - startTime))
        }

        /**
         * lessonIndexData is a JSON object with host and file_list; utid names the lesson package
         * whose index.json lists the files it already bundles.
         */
        @WorkerThread
        fun downloadLessonResources(dtype: String?, utid: String?, lessonIndexData: String?) {
            // Blank dtype or index data ends the call after logging; utid is not checked.
            if (dtype.isNullOrEmpty() || lessonIndexData.isNullOrEmpty()) {
                WelderexLogApi.eLog("downloadLessonResource() failed dtype=$dtype lessonIndexData=$lessonIndexData")
                return
            }

            try {
                WelderexLogApi.nLog("downloadLessonResource() dtype=$dtype lessonIndexData=$lessonIndexData")
                val indexJson = JSONObject(lessonIndexData)
                val aDictionary = WelderexAppLexiconApi.getADict("$utid.lesson")
                // A missing package or index gives an empty string, which leaves ondemandIndex
                // null, so every file goes through the stored-resource check.
                val indexStr = aDictionary?.readText("index.json") ?: ""
                var ondemandIndex: HomeModuleInfo.HomeModuleLessonIndexInfo? = null
                if (indexStr.isNotEmpty()) {
                    ondemandIndex = Gson().fromJson(indexStr,HomeModuleInfo.HomeModuleLessonIndexInfo::class.java)
                }
                if (ondemandIndex != null) {
                    val files = ondemandIndex.file_list
                    if (!files.isNullOrEmpty()) {
                        val pathMap = HashMap<String, String>()
                        for (file in files) {
                            // pathMap keys are bare file names, matched below against the entries
                            // of lessonIndexData's file_list.
                            pathMap[file] = (ondemandIndex.host ?: "") + file
                        }
                        ondemandIndex.pathMap = pathMap
                    }
                }
                val fileList = indexJson.optJSONArray("file_list")
                val host = indexJson.optString("host")
                if (fileList != null) {
                    val length = fileList.length()
                    if (length > 0) {
                        var i = 0
                        while (i < length) {
                            val file = fileList.optString(i)
                            if (file != null) {
                                val resUrl = (host ?: "") + file
                                // Files already bundled in the on-demand package are not fetched again.
                                val ondemandRes: ByteArray? = if (ondemandIndex != null && ondemandIndex.pathMap?.containsKey(file) == true) {
                                    // An empty array marks the file as present, so the null test
                                    // below skips it.
                                    byteArrayOf()
                                } else {
                                    ModuleInfoStore.ModuleInfoQuery.getProductResBlob(dtype, resUrl)
                                }
                                // Only a null result, from neither source, leads to a download.
                                if (ondemandRes == null) {
                                    // Each download blocks this worker thread, so files are
                                    // fetched one at a time in list order; a null result saves
                                    // nothing and the loop moves on.
                                    val downloadData = WelderexAppRequestApi.downloadFileRequest(resUrl)
                                    if (downloadData != null) {
                                        ModuleInfoCache.saveResource(dtype, resUrl, null, downloadData)
                                        WelderexLogApi.info(tag, "downloadLessonResource resUrl = $resUrl  downloadData = $downloadData")
                                        // Only a URL ending in data/data.json is also parsed and
                                        // cached as the lesson JSON for dtype; a parse error here
                                        // jumps to the catch and skips the remaining files.
                                        if (resUrl.endsWith("data/data.json")) {
                                            val lessonJson = JSONObject(String(downloadData, Charsets.UTF_8))
                                            LessonJsonCache.saveJson(dtype, lessonJson)
                                        }
                                    }
                                    WelderexLogApi.eLog("checkLessonResource() dtype=$dtype failed downloadFileRequest resUrl=" + resUrl + " result=false!")
                                }
                            }
                            i++
                        }
                    }
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(tag, e)
            }
        }

    }
}
