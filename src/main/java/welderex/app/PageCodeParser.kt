package welderex.app

import cn.telleto.android.digitize.pojo.ScanHistoryInfo
import com.google.gson.Gson

/**
 * A book page's QR code carries its page as "page=<n>" (page 0: the book's guide code). The
 * scanned pages are kept, latest first, as the scan history.
 */
object PageCodeParser {
    private var historyJson by PreferenceDelegate("book_scan_history", "[]")

    /** The page the code names; -1 when it names none. */
    fun parse(code: String): Int =
        Regex("(?:^|[?&])page=(\\d+)").find(code)?.groupValues?.get(1)?.toIntOrNull() ?: -1

    fun history(): List<ScanHistoryInfo> = Gson().fromJson(historyJson, Array<ScanHistoryInfo>::class.java).toList()

    /** Files [page] as scanned now, replacing its earlier scan. */
    fun markPage(page: Int) {
        save(listOf(ScanHistoryInfo(page, System.currentTimeMillis() / 1000)) + history().filter { it.page != page })
    }

    fun removePage(page: Int) {
        save(history().filter { it.page != page })
    }

    private fun save(list: List<ScanHistoryInfo>) {
        historyJson = Gson().toJson(list)
    }
}
