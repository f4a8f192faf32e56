package cn.telleto.android.digitize.pojo

/**
 * A row of table_word_cache (uwid, word, pos, header) with the word's mark state in the lists.
 */
class WordCacheInfo {
    var uwid: String? = null
    var word: String? = null
    var pos: String? = null
    var header: String? = null
    /** 1 marked/known, 2 new, 3 in favourites or being learned. */
    var status: Int = 0
}
