/*
 * Expandable header row holding FavoriteWordItem children, with an optional subtitle; it reports
 * item type 0 and level 0 to the adapter.
 */
package welderex.app

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class TitleExpandableItem(val title: String) :
    AbstractExpandableItem<FavoriteWordItem>(), MultiItemEntity {
    var subtitle: String? = null

    override fun getItemType(): Int {
        return 0
    }

    override fun getLevel(): Int {
        return 0
    }
}
