package cn.telleto.android.digitize.pojo

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A section of a word list (row type 0): its name (an index letter, a course or a sub-book) and
 * the words under it as sub items.
 */
class WordIndexHeaderInfo(var name: String?) : AbstractExpandableItem<WordIndexInfo>(), MultiItemEntity {
    override fun getItemType(): Int = 0

    override fun getLevel(): Int = 0
}
