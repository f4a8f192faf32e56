package cn.telleto.android.digitize.pojo

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One word under an index key, with its familiarity level (table_familiar) and cache info.
 */
class WordIndexInfo : MultiItemEntity {
    var uwid: String? = null
    var indexParentKey: String? = null
    var level: Int = 0
    var cacheInfo: WordCacheInfo? = null

    /** A word row of a word list (row type 1). */
    override fun getItemType(): Int = 1
}
