/*
 * Handles taps on list items for two kinds of fragment, chosen by mode. Mode 0 casts the fragment
 * to StudyColumnFragment and toggles the tapped column, unless its item type is 4 or its dtype is
 * "5031". Any other mode treats the fragment as IndexSecondLevelFragment, moves the single
 * selection highlight to the tapped non-header entry, and passes that entry's looked-up dictionary
 * word to the fragment's listener.
 */
package welderex.app

import android.text.TextUtils
import android.view.View

import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import cn.telleto.android.digitize.module.home.column.StudyColumnFragment
import cn.telleto.android.digitize.module.index.ui.IndexSecondLevelFragment
import cn.telleto.android.digitize.pojo.HomeModuleColumnBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity

class ItemClickHandler(val fragment: BaseFragment, val mode: Int): BaseQuickAdapter.OnItemClickListener {

  override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    when(mode) {
      0 -> {
        val fragment = fragment as StudyColumnFragment
        val item = adapter?.data?.get(position) as MultiItemEntity
        if (item.itemType != 4) {
          val column = item as? HomeModuleColumnBean ?: return
          val dtype = column.columnInfo?.dtype
          if (!TextUtils.equals(dtype, "5031")) {
            fragment.toggleColumn(column.columnInfo, position)
          }
        }
      }
      else -> {
        val fragment = fragment as IndexSecondLevelFragment
        // With no listener set, nothing changes, not even the highlight.
        if (fragment.listener == null) return
        val info = adapter!!.data[position] as BookIndexInfo
        if (!info.isHeader) {
          // A highlightedPosition below zero means nothing is highlighted yet; otherwise the old
          // entry is cleared and redrawn first, so only one entry stays selected.
          if (fragment.highlightedPosition >= 0) {
            val entry = adapter.data[fragment.highlightedPosition] as BookIndexInfo
            entry.isSelected = false
            adapter.notifyItemChanged(fragment.highlightedPosition)
          }
          info.isSelected = true
          adapter.notifyItemChanged(position)
          fragment.highlightedPosition = position
          val t = info.t ?: return
          // An entry with a null or empty uwid is still highlighted, but the listener is not
          // called.
          if (!t.uwid.isNullOrEmpty()) {
            val wordInfo = fragment.viewModel.getDictWordByUwid(t.uwid)
            t.dictWord = wordInfo
            fragment.listener!!.onItemSelected(t)
          }
        }
      }
    }
  }
}
