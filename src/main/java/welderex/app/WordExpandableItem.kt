/*
 * A list entry for one word in an expandable multi-type list whose sub-items are
 * FixedTypeMultiItem. It carries styled text, the word, its pinyin, a selection flag, a dictionary
 * record and a separate PackageDao list. Item type and level are both fixed at 2, so every
 * instance uses the same view type and depth.
 */
package welderex.app

import android.text.Spanned

import cn.telleto.android.digitize.pojo.DictWord

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

import java.util.ArrayList

class WordExpandableItem: AbstractExpandableItem<FixedTypeMultiItem>(), MultiItemEntity {
    @JvmField var spannedText: Spanned? = null
    @JvmField var word: String? = null
    @JvmField var pinyin: String? = null
    @JvmField var selected = false
    @JvmField var dictWord: DictWord? = null
    @JvmField var children: ArrayList<PackageDao>? = null

    override fun getItemType(): Int {
        return 2
    }

    override fun getLevel(): Int {
        return 2
    }
}
