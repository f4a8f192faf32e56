package cn.telleto.android.digitize.pojo

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A word-discrimination (or scene-picture) row: the entry with its picture, its type name, the
 * text shown under it, when it was last studied and whether its study is done. Row type 102.
 */
class WordDiscriminationInfo(uwid: String?) : DictWord(), MultiItemEntity {
    var typeName: String? = null
    var und: String? = null
    var defSpannable: String? = null
    var modifyTime: Long = 0
    var studyState: Boolean = false

    init {
        this.uwid = uwid
    }

    override fun getItemType(): Int = 102
}
