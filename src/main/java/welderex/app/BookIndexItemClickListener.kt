/*
 * Moves the highlight in a book index list to the tapped row and reports that row's t to the
 * fragment's listener; the fragment's scrollPosition remembers the highlighted row so it can be
 * cleared first.
 */
package welderex.app

import android.view.View
import cn.telleto.android.digitize.module.index.ui.IndexFirstLevelFragment
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 书籍目录item 点击事件监听器
 */
internal class BookIndexItemClickListener(private val fragment: IndexFirstLevelFragment) :
    BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        fragment.apply {
            if (listener == null) {
                return@apply
            }
            val info = adapter.data[position] as BookIndexInfo
            // Header rows never take selection.
            if (info.isHeader) {
                return
            }
            // A negative scrollPosition skips clearing the old row.
            if (scrollPosition >= 0) {
                (adapter.data[scrollPosition] as BookIndexInfo).let {
                    it.isSelected = false
                }
                adapter.notifyItemChanged(scrollPosition)
            }
            info.isSelected = true
            adapter.notifyItemChanged(position)
            scrollPosition = position
            listener!!.onIndexSelected(info.t)
        }
    }
}
