package welderex.app

// Kept out of the build (listed in excluded-sources.txt): the types of ItemClickListener2 whose
// targets are not in the build (CollectionWordContentAdapter; PronounceAdapter without
// onPronounceClick). Their lines stand as they were in ItemClickListener2.kt.

import android.view.View
import cn.telleto.android.digitize.module.collection.adapter.CollectionWordContentAdapter
import cn.telleto.android.digitize.module.home.adapter.PronounceAdapter
import cn.telleto.android.digitize.pojo.DictWord
import com.chad.library.adapter.base.BaseViewHolder

// type selects which adapter or view handles the click.
class ItemClickListener2Pending(private val target: Any?, private val holder: BaseViewHolder, private val item: Any?, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // target and item must suit the type: 0 needs CollectionWordContentAdapter with
        // FavoriteWordItem, 1 needs PronounceAdapter with DictPronounce.
        when (type) {
            0 -> (target as CollectionWordContentAdapter).onWordClick(item as FavoriteWordItem, holder)
            1 -> (target as PronounceAdapter).onPronounceClick(holder, item as DictWord.DictPronounce)
        }
    }
}
