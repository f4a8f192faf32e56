package cn.telleto.android.digitize.pojo

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One row of the home study columns: the modules of one category (info), or a single module
 * (columnInfo) in the column editor. The category is also the row's view type.
 */
class HomeModuleColumnBean : MultiItemEntity {
    var category: Int? = null
    var info: List<HomeModuleInfo.HomeModuleIntroInfo>? = null
    var columnInfo: HomeModuleInfo.HomeModuleIntroInfo? = null
    /** The memorize card's figures, for the memorize row (category 3). */
    var memorizeBean: HomeModuleMemorizeBean? = null

    override fun getItemType(): Int = category ?: 0
}
