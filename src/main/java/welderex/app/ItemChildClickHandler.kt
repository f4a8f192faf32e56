package welderex.app

import android.view.View
import cn.telleto.android.digitize.module.home.column.StudyColumnFragment
import cn.telleto.android.digitize.pojo.HomeModuleColumnBean
import cn.telleto.android.digitize.pojo.HomeModuleTitleBean
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Taps on the column editor's cards and section titles: the add/delete mark of a card toggles the
 * column; the arrows of a section title move the whole section (title and its columns) one place
 * up or down, and the new section order is saved.
 */
class ItemChildClickHandler(private val fragment: StudyColumnFragment) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = fragment.adapter?.data ?: return
        when (view?.id) {
            R.id.iv_add_study_column -> {
                val column = data.getOrNull(position) as? HomeModuleColumnBean ?: return
                fragment.toggleColumn(column.columnInfo, position)
            }
            R.id.iv_move_up, R.id.iv_move_bottom -> {
                val sections = ArrayList<List<MultiItemEntity>>()
                for (item in data) {
                    if (item is HomeModuleTitleBean || sections.isEmpty()) sections.add(ArrayList()) 
                    (sections.last() as ArrayList<MultiItemEntity>).add(item)
                }
                val index = sections.indexOfFirst { it.firstOrNull() === data.getOrNull(position) }
                val target = if (view.id == R.id.iv_move_up) index - 1 else index + 1
                if (index < 0 || target !in sections.indices) return
                val moved = sections.removeAt(index)
                sections.add(target, moved)
                fragment.adapter?.setNewData(sections.flatten().toMutableList())
                fragment.saveStructSort2()
            }
        }
    }
}
