/*
 * Requests grammar points for the current document's md5 as a stream of message slices. From each
 * slice it keeps only the points that a bundled query JSON asset holds as arrays, and adds them to
 * the view model's tag list. Each slice that adds tags posts a UI refresh, and the last slice
 * hands the whole list to grammaticalAnalysisInfo and opens the bottom sheet. Failures restart the
 * request a bounded number of times. UI work is posted to the main dispatcher only while the host
 * activity exists and is neither finishing nor destroyed.
 */
package welderex.app

import androidx.lifecycle.lifecycleScope

import com.welderex.framework.api.WelderexAppFileApi
import com.welderex.framework.api.WelderexAppJsonApi
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.lib.ai.ui.GrammaticalAnalysisFragment
import com.welderex.log.api.WelderexLogApi
import com.squareup.moshi.Types

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

fun GrammaticalAnalysisFragment.grammarPointRequest(retryCount: Int) {
    val grammarPointSb = StringBuilder()
    // requestMd5 must already be set, because the !! throws when it is null.
    val md5 = pdfDataViewModel.requestMd5!!
    WelderexAppRequestApi.grammarPointRequest(md5, { isLast, slice ->
        WelderexLogApi.debug(logTag, "grammarPointRequest() onMessage() isLast=$isLast slice=$slice")
        slice?.let {
            val jsonObj = JSONObject(it)
            // A slice without a grammar_points array adds nothing, but it is still checked for
            // isLast below.
            jsonObj.optJSONArray("grammar_points")?.let { pointArray ->
                val pointJson: String? = pointArray.toString()
                val parsedList: List<String>? = if (pointJson == null) {
                    null
                } else {
                    // The array is serialized again and decoded with Moshi as List<String>; a
                    // decode error is logged and that slice is skipped.
                    val type = Types.newParameterizedType(List::class.java, String::class.java)
                    val adapter = WelderexAppJsonApi.moshi.adapter<List<String>>(type)
                    try {
                        adapter.fromJson(pointJson)
                    } catch (e: Exception) {
                        WelderexLogApi.exception(WelderexAppJsonApi.TAG, e)
                        null
                    }
                }
                parsedList?.let { jsonList ->
                    val viewModel = pdfDataViewModel
                    // Keep only the grammar points that the bundled query file knows
                    val filteredList: List<String>? =
                        if (WelderexAppFileApi.isAssetsFileExist("json", "grammatical_analysis_query.json")) {
                            // The query asset is parsed only once and cached on the view model, so
                            // later slices and later requests reuse it.
                            if (viewModel.grammarQueryJson == null) {
                                WelderexAppFileApi.getAssetFileText("json/grammatical_analysis_query.json")?.let { text ->
                                    viewModel.grammarQueryJson = JSONObject(text)
                                }
                            }
                            viewModel.grammarQueryJson?.let { queryJson ->
                                var resultList: MutableList<String>? = null
                                for (point in jsonList) {
                                    // A point is kept only when the query JSON has an array under
                                    // that exact key. For example, points ["a","b"] with only "b"
                                    // mapped to an array yield ["b"]. resultList stays null until
                                    // the first match, so a slice with no matches adds nothing.
                                    if (queryJson.optJSONArray(point) != null) {
                                        val current = resultList
                                        if (current != null) {
                                            current.add(point)
                                        } else {
                                            resultList = arrayListOf(point)
                                        }
                                    }
                                }
                                WelderexLogApi.uLog(
                                    "${viewModel.tag} filterNetGrammaticalAnalysisList() resultList=${resultList?.size}" +
                                        " netData=${jsonList.size}"
                                )
                                resultList
                            }
                        } else {
                            null
                        }
                    // Tags accumulate across slices in the shared view model list, and addAll does
                    // not drop repeats.
                    filteredList?.let { tagList ->
                        pdfDataViewModel.tagList.addAll(tagList)

                        // The refresh is posted only when the fragment is attached and its
                        // activity is neither finishing nor destroyed.
                        if (activity != null &&
                            !requireActivity().isFinishing &&
                            !requireActivity().isDestroyed
                        ) {
                            lifecycleScope.launch(Dispatchers.Main) {
                                updateUi()
                            }
                        }
                    }
                }
            }
        }
        // On the last slice the whole accumulated list is handed over, even when that slice added
        // nothing.
        if (isLast) {
            grammaticalAnalysisInfo?.setRecommendTagList(pageTag, pdfDataViewModel.tagList)
            WelderexLogApi.error(logTag, "grammarPointRequest() onResult() grammarPointSb=$grammarPointSb")
            if (activity != null &&
                !requireActivity().isFinishing &&
                !requireActivity().isDestroyed
            ) {
                lifecycleScope.launch(Dispatchers.Main) {
                    showBottomSheet()
                }
            }
        }
    }, { throwable ->
        throwable?.let { WelderexLogApi.exception(logTag, it) }
        var newRetryCount = retryCount
        // Each failure retries only while the count is below 2. Starting from 0, the calls run
        // with counts 0, 1 and 2, so there are at most three attempts.
        if (newRetryCount < 2) {
            ++newRetryCount
            // The retry runs in the fragment's lifecycleScope, so it is cancelled together with
            // that scope.
            lifecycleScope.launch(Dispatchers.IO) {
                grammarPointRequest(newRetryCount)
            }
            WelderexLogApi.eLog("$logTag requestGrammarPoint() 重试 resetCount=$newRetryCount")
        }
    })
}
