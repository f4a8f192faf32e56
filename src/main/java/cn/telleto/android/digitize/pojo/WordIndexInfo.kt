package cn.telleto.android.digitize.pojo

/**
 * One word under an index key, with its familiarity level (table_familiar) and cache info.
 */
class WordIndexInfo {
    var uwid: String? = null
    var indexParentKey: String? = null
    var level: Int = 0
    var cacheInfo: WordCacheInfo? = null
}
