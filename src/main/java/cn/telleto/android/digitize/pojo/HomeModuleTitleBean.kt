package cn.telleto.android.digitize.pojo

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * The title row of one home column section (row type 4): its title and its column category; in
 * the column editor it holds the section's columns as sub-items.
 */
class HomeModuleTitleBean : AbstractExpandableItem<HomeModuleColumnBean>(), MultiItemEntity {
    var title: String? = null
    var category: Int? = null

    override fun getItemType(): Int = 4

    override fun getLevel(): Int = 0
}
