/*
 * A multi-type list entry whose view type is set at construction and returned unchanged. It
 * carries title, subtitle and note text, plus an optional flat list of entries, entries grouped
 * under keys in TreeMap sorted order, and a dictionary word.
 */
package welderex.app

import cn.telleto.android.digitize.pojo.DictWord

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.util.ArrayList
import java.util.TreeMap

class WordSectionItem(
    @JvmField val itemType: Int,
    @JvmField val title: String?,
    @JvmField val subtitle: String?,
    @JvmField val note: String?,
): MultiItemEntity {
    @JvmField var entries: ArrayList<String>? = null
    @JvmField var groupedEntries: TreeMap<String, ArrayList<String>>? = null
    @JvmField var dictWord: DictWord? = null


    override fun getItemType(): Int {
        return itemType
    }

}
