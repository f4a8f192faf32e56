/*
 * Tells the page which example words of a cached entry are in the user's collection. It finds the
 * entry by uwid and the view model's gtype, reads the exampleUwid array from the entry's JSON word
 * data, and sends a map of each example uwid to "1" or "0" through updateAllStarIconStatus.
 */
package cn.telleto.android.digitize.repo.web.js

import welderex.app.DictDataCache
import welderex.app.WordSearchViewModel
import welderex.hub.CollectionRepository.FavoriteDbHelper
import org.json.JSONObject

internal class UpdateStarStatusCoroutine(val uwid:String,val wpji:WordPageJsInterface) {
    suspend fun run() {
        val dictWordItem =
            DictDataCache.findData(
                uwid,
                (wpji.viewModel as? WordSearchViewModel)?.gtype.toString()
            )
        dictWordItem?.let {
            val wordData =
                JSONObject(it.wordData)
            val exampleUwids = wordData.optJSONArray("exampleUwid")
            val allStatus = JSONObject()
            // A missing or empty array still sends an empty object to the page, while a missing
            // cache entry sends nothing.
            exampleUwids?.apply {
                if (this.length() > 0) {
                    for (index in 0 until this.length()) {
                        val uwid: String = this.getString(index)
                        val isInCollection = FavoriteDbHelper.isWordInCollection(uwid)
                        if (isInCollection) {
                            allStatus.put(uwid, "1")
                        } else {
                            allStatus.put(uwid, "0")
                        }
                    }
                }
            }
            wpji.callJsMethod(
                "updateAllStarIconStatus",
                allStatus
            )
        }
    }
}
