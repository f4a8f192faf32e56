package cn.telleto.android.digitize.pojo

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Level-0 header of the discrimination / scene-picture list (its letter or category text),
 * grouping WordDiscriminationInfo rows; item type 101.
 */
class WordDiscriminationHeaderInfo(var headText: String) : AbstractExpandableItem<WordDiscriminationInfo>(),
    MultiItemEntity {
    override fun getItemType(): Int = 101

    override fun getLevel(): Int = 0
}
