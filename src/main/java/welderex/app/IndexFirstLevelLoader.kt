/*
 * Loads one first-level index into the fragment's list and displays it, as a suspend extension on
 * IndexFirstLevelFragment. It first switches the view to a loading state. Then, on Dispatchers.IO,
 * it reads json/index.json once into the IndexActivity's indexJson cache, takes the entry under
 * indexKey, and flattens it into BookIndexInfo rows: section headers, each followed by its
 * BookIndexBody items. After the background job is awaited, the spinner is hidden. Only for a
 * non-empty result are the quick index bar, selection and adapter refreshed. Parse failures are
 * only logged, so a partly built list can still be shown.
 */
package welderex.app

import android.view.View
import android.widget.FrameLayout
import cn.telleto.android.digitize.module.index.ui.IndexActivity
import cn.telleto.android.digitize.module.index.ui.IndexFirstLevelFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.QuickIndexBar
import com.github.ybq.android.spinkit.SpinKitView
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.welderex.log.api.WelderexLogApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject
import java.util.TreeMap
import com.welderex.framework.api.WelderexAppFileApi

suspend fun IndexFirstLevelFragment.`loadIndexFirstLevel`(
    category: String,
    indexKey: String
) = coroutineScope {
    // The views are switched to the loading state before any work starts. The `!!` calls throw if
    // the fragment has no view when this runs, so it must be called while the view exists.
    view?.findViewById<FrameLayout>(R.id.indexBar_content)!!.visibility = View.GONE
    view?.findViewById<SpinKitView>(R.id.loading_view)!!.visibility = View.VISIBLE
    // Both positions are reset to -1 before the new rows arrive, so no earlier scroll or selection
    // value carries over.
    scrollPosition = -1
    selectedPosition = -1

    val loadIndexFirstLevelData =
        async(Dispatchers.IO) {
            // If the host is not an IndexActivity, the job yields null. The UI then only hides the
            // spinner, and the index bar stays hidden.
            if (activity !is IndexActivity)
                return@async null

            val activity = requireActivity() as IndexActivity
            var jsonStr: String? = null
            try {
                // The parsed asset is kept on the activity, so later calls for other index keys
                // reuse it instead of reading the file again. Empty file content leaves the cache
                // null, so jsonStr stays null and no rows are built.
                if (activity.indexJson == null) {
                    val fileContent =
                        WelderexAppFileApi.getAssetFileText("json/index.json")
                    if (!fileContent.isNullOrEmpty()) {
                        activity.indexJson =
                            JSONObject(fileContent)
                    }
                }
                // A key missing from the JSON gives an empty string from optString, which the
                // parsing block skips, so the result is an empty list.
                jsonStr = activity.indexJson?.optString(indexKey)
            } catch (e: Exception) {
                WelderexLogApi.exception(activity.logTag(), e)
            }

            val viewModel = viewModel
            val dataTreeDatas: MutableList<BookIndexInfo> = ArrayList()
            try {
                if (!jsonStr.isNullOrEmpty()) {
                    WelderexLogApi.error(
                        IndexViewModel.Tags.tag,
                        "loadBookIndexFirstLevelData start: " + System.currentTimeMillis()
                    )
                    // The text is parsed first as a generic JsonElement only to learn its shape,
                    // then parsed again into a typed container. An array becomes List<String>, and
                    // an object becomes a TreeMap whose keys are iterated in sorted order.
                    // Anything else yields null and produces no rows.
                    val rootElement =
                        viewModel.gson.fromJson(jsonStr, JsonElement::class.java)
                    val taskPreDataObj =
                        if (rootElement.isJsonArray) {
                            viewModel.gson.fromJson<List<String>>(
                                jsonStr,
                                object : TypeToken<List<String>>() {}.type
                            )
                        } else if (rootElement.isJsonObject) {
                            viewModel.gson.fromJson<TreeMap<String, JsonElement>>(
                                jsonStr,
                                object : TypeToken<TreeMap<String, JsonElement>>() {}.type
                            )
                        } else null
                    if (taskPreDataObj != null) {
                        if (taskPreDataObj is Map<*, *>) {
                            var list: ArrayList<String>? = null
                            var map: TreeMap<String, ArrayList<String>>? = null
                            val iterator = taskPreDataObj.keys.iterator()
                            while (iterator.hasNext()) {
                                val key = iterator.next()
                                val value = taskPreDataObj[key]
                                // Both are cleared for every key, so a previous key's array or
                                // object is never reused when the current value has a different
                                // shape.
                                list = null
                                map = null
                                // A value that is not a JsonElement ends the whole loop, keeping
                                // only the rows built for earlier keys.
                                if (value is JsonElement) {
                                    if (value.isJsonArray) {
                                        list = viewModel.gson.fromJson<ArrayList<String>>(
                                            value.toString(),
                                            object : TypeToken<ArrayList<String>>() {}.type
                                        )
                                    } else if (value.isJsonObject) {
                                        map = viewModel.gson.fromJson<Map<String, List<String>>>(
                                            value.toString(),
                                            object : TypeToken<TreeMap<String, ArrayList<String>>>() {}.type
                                        ) as TreeMap<String, ArrayList<String>>?
                                    }
                                } else {
                                    break
                                }
                                // An array value adds one header plus one row per string. For
                                // indexKey "k" and key "a" holding ["x","y"], this adds a header
                                // with bookContentSize 2, then rows "x" and "y", each with
                                // contentJsonKey "k_a" and a one-item chapterList. An empty array
                                // adds nothing, not even the header.
                                if (list != null && list.isNotEmpty()) {
                                    val keyInBook = IndexKeyConverter.instance.convert(key.toString())
                                    val strKeyInBook =
                                        keyInBook?.let { it.replace("画", "") }
                                    val bookIndexInfo = BookIndexInfo(keyInBook)
                                    bookIndexInfo.strKeyInBook = strKeyInBook
                                    bookIndexInfo.bookContentSize = list.size
                                    dataTreeDatas.add(bookIndexInfo)

                                    for (yinjieKey in list) {
                                        val bookIndexBody = BookIndexBody()
                                        bookIndexBody.title = yinjieKey
                                        bookIndexBody.contentJsonKey = indexKey + "_" + key
                                        bookIndexBody.chapterList = arrayListOf(yinjieKey)

                                        dataTreeDatas.add(BookIndexInfo(bookIndexBody))
                                    }
                                }
                                // An object value adds a header sized by its number of inner keys.
                                // For key "a" holding {"b":["x","y"],"c":["z"]}, the header gets
                                // bookContentSize 2. With indexKey "bh", a single row titled "a"
                                // carries the whole map. Otherwise, rows "b" and "c" follow, with
                                // chapterLists ["x","y"] and ["z"].
                                if (map != null) {
                                    val keyInBook = IndexKeyConverter.instance.convert(key.toString())
                                    val strKeyInBook =
                                        keyInBook?.let { it.replace("画", "") }
                                    val bookIndexInfo = BookIndexInfo(keyInBook)
                                    bookIndexInfo.strKeyInBook = strKeyInBook
                                    bookIndexInfo.bookContentSize = map.size
                                    dataTreeDatas.add(bookIndexInfo)

                                    if (indexKey == "bh") {
                                        val bookIndexBody = BookIndexBody()
                                        bookIndexBody.title = key.toString()
                                        bookIndexBody.contentJsonKey = indexKey + "_" + key
                                        bookIndexBody.map = map
                                        dataTreeDatas.add(BookIndexInfo(bookIndexBody))
                                    } else {
                                        for (value in map.keys) {
                                            val bookIndexBody = BookIndexBody()
                                            bookIndexBody.title = value
                                            bookIndexBody.contentJsonKey = indexKey + "_" + key
                                            bookIndexBody.chapterList = map[value]
                                            dataTreeDatas.add(
                                                BookIndexInfo(
                                                    bookIndexBody
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        } else if (taskPreDataObj is ArrayList<*>) {
                            // A top-level array gets no headers, only one row per element, and its
                            // contentJsonKey is the bare indexKey rather than indexKey_key.
                            val taskPreDataArr = ArrayList<String>()
                            for (obj in taskPreDataObj) {
                                taskPreDataArr.add(obj.toString())
                            }
                            for (value in taskPreDataArr) {
                                val bookIndexBody = BookIndexBody()
                                bookIndexBody.title = value
                                bookIndexBody.contentJsonKey = indexKey
                                bookIndexBody.chapterList = arrayListOf(value)

                                dataTreeDatas.add(BookIndexInfo(bookIndexBody))
                            }
                        }
                    }
                    WelderexLogApi.error(
                        IndexViewModel.Tags.tag,
                        "loadBookIndexFirstLevelData end: " + System.currentTimeMillis()
                    )
                }
            } catch (e: Exception) {
                // Any parse error is only logged. Rows already added are still returned and
                // displayed.
                WelderexLogApi.exception(IndexViewModel.Tags.tag, e)
            }
            dataTreeDatas
        }
    // await resumes in the caller's context, so the view updates below run outside Dispatchers.IO.
    val mutableList = loadIndexFirstLevelData.await()

    view?.findViewById<SpinKitView>(R.id.loading_view)!!.visibility = View.GONE
    // A null or empty result leaves the index bar hidden and the adapter's current data untouched.
    if (!mutableList.isNullOrEmpty()) {
        // For category "nj", the list is shown without the quick index bar. For every other
        // category, the bar receives the rows and the selection moves to position 0.
        if (category == "nj") {
            view?.findViewById<FrameLayout>(R.id.indexBar_content)!!.visibility = View.GONE
        } else {
            view?.findViewById<FrameLayout>(R.id.indexBar_content)!!.visibility = View.VISIBLE

            view?.findViewById<QuickIndexBar>(R.id.sliding_view)!!.setIndexEntries(viewModel, mutableList)

            updateSelectedPosition(0)
        }

        // The adapter's rows are replaced and the list scrolls back to the first item, so the new
        // index starts at its top.
        adapter!!.setNewData(mutableList)
        layoutManager!!.scrollToPositionWithOffset(0, 0)
    }
}
