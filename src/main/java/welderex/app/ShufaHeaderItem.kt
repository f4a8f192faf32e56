package welderex.app

import android.text.Spanned
import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A header of the category / calligraphy index lists (row type 1, level 1): its index key, the
 * parent key shown beside it, the shown title, the count of words under it, and the words
 * ([WordExpandableItem]) it expands to.
 */
class ShufaHeaderItem : AbstractExpandableItem<WordExpandableItem>(), MultiItemEntity {
    var key: String = ""
    var parentKey: String? = null
    var title: Spanned? = null
    var count: Int = 0

    override fun getItemType(): Int = 1

    override fun getLevel(): Int = 1
}
