/*
 * List entry that always reports item type 3 to multi-type adapters.
 */
package welderex.app

import com.chad.library.adapter.base.entity.MultiItemEntity

class FixedTypeMultiItem : MultiItemEntity {
    override fun getItemType(): Int = 3
}
