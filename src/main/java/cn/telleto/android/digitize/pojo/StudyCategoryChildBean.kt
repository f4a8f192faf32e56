package cn.telleto.android.digitize.pojo

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A row under a study-book section: a book (row type 100, with its bookInfo) or the section's
 * more/collapse toggle (row type 102, expanded when the section shows all its books).
 */
class StudyCategoryChildBean : MultiItemEntity {
    var viewType: Int = 100
    var expanded: Boolean = false
    var bookInfo: StudyBookEntity? = null

    override fun getItemType(): Int = viewType
}
