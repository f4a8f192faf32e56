/*
 * Builds one source string per RouteInfo, translates all of them in a single batch request off the
 * main thread, then writes each translation back into the matching RouteInfo's label. Position is
 * the link between the three steps: the i-th string in the request belongs to infos[i], and the
 * reply is matched back by its index field read as the decimal string of i. The same infos list,
 * now labelled, is passed to onResults once the request returns.
 */
package welderex.app

import com.welderex.lib.ocr.api.WelderexOcrPpModule
import com.welderex.lib.ocr.api.TranslationRequestApi
import com.welderex.lib.ocr.bean.BatchTranslationResultInfo
import java.util.Vector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BatchTranslationCoroutine(val infos: List<RouteInfo>, private val onResults: ((List<RouteInfo>) -> Unit), val words: Vector<String>?) {

    suspend fun execute() {
        val translation = ArrayList<String>(infos.size)
        for (info in infos) {
            var words1 = ""
            for (order in info.wordIndex) {
                // A null words vector or a null entry adds nothing, so an info whose indexes all
                // miss becomes "".
                var word = words?.get(order)
                if (word != null) {
                } else {
                    word = ""
                }
                words1 += word
            }
            translation.add(words1)
        }
        var list = LinkedHashMap<String, String?>()
        val results: BatchTranslationResultInfo
        results = withContext(Dispatchers.IO) {
            WelderexOcrPpModule.photoTextSearchListener
            TranslationRequestApi.translateInfoBatch(translation, "")
        }
        val newList = results.translatedList
        if (newList != null) {
            for (nr in newList) {
                if (nr.index != null) {
                    list!!.put(nr.index!!, nr.translated)
                }
            }
        }
        var idx = 0
        for (data in infos) {
            // Labels are looked up by position as a string key, so with three infos and replies
            // only for "0" and "2", infos[1].label becomes null.
            data.label = list.get(idx.toString())
            idx++
        }
        onResults.invoke(infos)
    }
}
