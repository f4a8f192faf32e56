package welderex.app

import android.view.View
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.index.ui.IndexThirdLevelFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welderex.framework.api.WelderexAppResApi

/**
 * A tap on a word of the third index level: the row is highlighted, every word of the list
 * becomes the page queue, and the word page opens at the tapped word. Header rows are ignored.
 */
class WordSectionItemClickListener(private val fragment: IndexThirdLevelFragment) :
    BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val info = adapter.data[position] as WordSectionInfo
        if (info.isHeader) return
        fragment.highlightItem(position)
        val uwids = ArrayList<String>()
        for (item in adapter.data) {
            val uwid = (item as WordSectionInfo).t?.text
            if (!item.isHeader && uwid != null) uwids.add(uwid)
        }
        val index = uwids.indexOf(info.t?.text)
        WelderexAppResApi.setUwidQueue(uwids)
        (fragment.activity as? BaseActivity)?.let {
            BaseActivity.openWordPageByIndex(it, if (index < 0) 0 else index)
        }
    }
}
