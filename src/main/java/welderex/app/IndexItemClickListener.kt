package welderex.app

import android.view.View
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.lesson.ui.ReviewWordsListFragment
import cn.telleto.android.digitize.pojo.WordIndexInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welderex.framework.api.WelderexAppResApi

/**
 * A tap on a word of a study book's word list: the tab's words become the page queue and the
 * word page opens at the tapped word. Section headers are ignored.
 */
class IndexItemClickListener(private val fragment: ReviewWordsListFragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as? WordIndexInfo ?: return
        val queue = fragment.reviewViewModel.uwidList ?: return
        WelderexAppResApi.setUwidQueue(queue)
        (fragment.activity as? BaseActivity)?.let {
            BaseActivity.openWordPageByIndex(it, queue.indexOf(item.uwid).coerceAtLeast(0))
        }
    }
}
