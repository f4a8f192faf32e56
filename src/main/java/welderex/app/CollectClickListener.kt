package welderex.app

import android.view.View
import cn.telleto.android.digitize.module.dict.adapter.LookupEnglishHistoryAdapter
import cn.telleto.android.digitize.pojo.DictWord
import welderex.hub.CollectionRepository

/**
 * The star of a history row: a word not yet collected is put into the default word category
 * (the first category when none is set) and its star turns on.
 */
class CollectClickListener(
    private val adapter: LookupEnglishHistoryAdapter,
    private val dictWord: DictWord?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val uwid = dictWord?.uwid ?: return
        if (CollectionRepository.isWordInCollection(uwid)) return
        var fid = CollectionRepository.getDefaultFid(1, true)
        if (fid == 99999) {
            fid = CollectionRepository.getCategoryList(1, "10032").firstOrNull()?.fid ?: return
        }
        CollectionRepository.addCollectionWord2(1, fid, uwid)
        val checked = ArrayList(adapter.checkedWords ?: emptyList())
        checked.add(uwid)
        adapter.setCheckedWords(checked)
    }
}
