package welderex.app

import android.view.View
import cn.telleto.android.digitize.module.lesson.ui.ReviewWordsListFragment
import cn.telleto.android.digitize.pojo.WordIndexInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseQuickAdapter
import welderex.hub.CollectionRepository

/**
 * The mark button of a word of a study book's word list: marks the word mastered (familiarity
 * level 4), or back to not mastered (level 1) when it was.
 */
class ReviewWordChildClickListener(private val fragment: ReviewWordsListFragment) :
    BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id != R.id.iv_word_mark || fragment.view == null) return
        val item = adapter.getItem(position) as? WordIndexInfo ?: return
        val uwid = item.uwid ?: return
        item.level = if (item.level == 4) 1 else 4
        CollectionRepository.saveFamiliar(uwid, item.level.toString())
        adapter.notifyItemChanged(position + adapter.headerLayoutCount)
    }
}
