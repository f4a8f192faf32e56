package cn.telleto.android.digitize.pojo

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A row of an appendix word list: a section title (viewType 0, with the name and the count of its
 * entries) or an entry (viewType 1, with its uwid, its lexicon data and whether it is free).
 * indexParentKey is the key of the section it belongs to.
 */
class FuluIndexInfo : MultiItemEntity {
    var indexParentKey: String? = null
    var name: String? = null
    var viewType: Int = 1
    var childCount: Int = 0
    var uwid: String? = null
    var bianxiWord: BianxiWordInfo? = null
    var free: Boolean = false

    override fun getItemType(): Int = viewType
}
