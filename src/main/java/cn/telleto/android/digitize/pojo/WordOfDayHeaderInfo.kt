/*
 * Top-level expandable list header (level 0, item type 257) that groups WordOfDayInfo children
 * under its heading text.
 */
package cn.telleto.android.digitize.pojo

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class WordOfDayHeaderInfo(var headText: String) : AbstractExpandableItem<WordOfDayInfo>(),
    MultiItemEntity {
    override fun getItemType(): Int = 257

    override fun getLevel(): Int = 0
}
