/*
 * Fetches a scanned page's words from the server on the IO dispatcher and flattens them into one
 * list: each header row is followed by its word rows. That list and the scan history are exposed
 * as LiveData for the screen to observe.
 */
package welderex.app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.QrCodeResultBodyInfo
import cn.telleto.android.digitize.pojo.QrCodeResultHeaderInfo
import cn.telleto.android.digitize.pojo.ScanHistoryInfo
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The book scan's view model: the words of a scanned page (dict/bookscan.php) as pinyin header
 * rows each followed by its word rows, and the scan history.
 */
class QrCodeParser : BaseViewModel() {
    val pageData = MutableLiveData<List<MultiItemEntity>>()
    val historyList = MutableLiveData<List<ScanHistoryInfo>>()

    fun loadPage(page: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val sdata = HttpRequestHelper.requestString("dict.", "bookscan.php?") { it.put("page", page) }
            // A null reply, JSON that cannot be parsed, or a state other than 1 all leave answer
            // null, so an empty list is posted instead of nothing.
            val answer = runCatching { JSONObject(sdata!!) }.getOrNull()?.takeIf { it.optInt("state") == 1 }
            val rows = ArrayList<MultiItemEntity>()
            val groups = answer?.optJSONArray("list")
            for (i in 0 until (groups?.length() ?: 0)) {
                val group = groups!!.getJSONObject(i)
                rows.add(QrCodeResultHeaderInfo(group.optString("key")))
                // A group with no words array still keeps its header row.
                val words = group.optJSONArray("words") ?: continue
                for (j in 0 until words.length()) rows.add(QrCodeResultBodyInfo(words.optString(j)))
            }
            pageData.postValue(rows)
        }
    }

    fun loadHistory() {
        // Unlike the posting in loadPage, this sets the value directly, so it must be called on
        // the main thread.
        historyList.value = PageCodeParser.history()
    }
}
