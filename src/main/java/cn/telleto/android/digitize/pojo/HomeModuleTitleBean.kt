package cn.telleto.android.digitize.pojo

import com.chad.library.adapter.base.entity.MultiItemEntity

/** The title row of one home column section (row type 4): its title and its column category. */
class HomeModuleTitleBean : MultiItemEntity {
    var title: String? = null
    var category: Int? = null

    override fun getItemType(): Int = 4
}
