package cn.telleto.android.digitize.pojo

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A section of study books (row type 101, level 0): its category name and all its books. What
 * the list shows under it is its sub-items, made by [createCategoryWithMore] (the first books and
 * a "more" toggle) or [showAllChild] (every book and a "collapse" toggle).
 */
class StudyCategorySectionBean(
    var category: String? = null,
    var list: ArrayList<StudyCategoryChildBean> = ArrayList(),
) : AbstractExpandableItem<StudyCategoryChildBean>(), MultiItemEntity {

    override fun getItemType(): Int = 101

    override fun getLevel(): Int = 0

    /** This section showing its first [max] books, then a "more" toggle when it holds more. */
    fun createCategoryWithMore(max: Int): StudyCategorySectionBean {
        val shown = ArrayList(list.take(max))
        if (list.size > max) {
            shown.add(toggle(expanded = false))
        }
        return withSubItems(shown)
    }

    /** This section showing all its books, then a "collapse" toggle when it holds more than [max]. */
    fun showAllChild(max: Int = 3): StudyCategorySectionBean {
        val shown = ArrayList(list)
        if (list.size > max) {
            shown.add(toggle(expanded = true))
        }
        return withSubItems(shown)
    }

    private fun toggle(expanded: Boolean) = StudyCategoryChildBean().apply {
        viewType = 102
        this.expanded = expanded
    }

    private fun withSubItems(items: List<StudyCategoryChildBean>) =
        StudyCategorySectionBean(category, list).also { it.subItems = items }

    companion object {
        /** An empty section named after the structure's category. */
        fun createByBookStructure(book: BookStructureEntity) = StudyCategorySectionBean(book.category)
    }
}
