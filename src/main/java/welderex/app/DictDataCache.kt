package welderex.app

import cn.telleto.android.digitize.pojo.DictData

/**
 * The entries the word pages were given by the server during this run (their page data, kept by
 * uwid and gtype), so the entry page's later calls (such as the stars of its example sentences)
 * read the same data without asking again.
 */
object DictDataCache {
    private val entries = HashMap<String, DictData>()

    /** Keeps [data] (an entry the server gave) under its uwid and gtype. */
    fun saveData(data: DictData) {
        synchronized(entries) { entries["${data.gtype}_${data.uwid}"] = data }
    }

    /** The entry [uwid] of [gtype] given before, or null. */
    fun findData(uwid: String, gtype: String): DictData? =
        synchronized(entries) { entries["${gtype}_$uwid"] }
}
