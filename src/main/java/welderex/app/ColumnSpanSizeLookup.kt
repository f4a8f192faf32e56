package welderex.app

import androidx.recyclerview.widget.GridLayoutManager
import cn.telleto.android.digitize.module.home.column.StudyColumnFragment
import cn.telleto.android.digitize.module.home.ui.MemorizeSelectionActivity
import cn.telleto.android.digitize.pojo.HomeModuleColumnBean
import cn.telleto.android.digitize.widgets.dialog.DialogIndexBookSelect
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Span sizes of the column grids. In the column editor (2 spans) section titles, the wide
 * columns (categories 0 and 3) and the footer take the whole row and the other columns half of
 * it; in the book pickers (3 spans) everything but a book (type 100) takes the whole row.
 */
class ColumnSpanSizeLookup(private val host: Any) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return when (host) {
            is StudyColumnFragment -> {
                val adapter = host.adapter ?: return 1
                val item = adapter.data.getOrNull(position - adapter.headerLayoutCount) ?: return 2
                when {
                    item.itemType == 4 -> 2
                    (item as? HomeModuleColumnBean)?.category == 0 || (item as? HomeModuleColumnBean)?.category == 3 -> 2
                    else -> 1
                }
            }
            is DialogIndexBookSelect, is MemorizeSelectionActivity -> {
                val adapter = (if (host is DialogIndexBookSelect) host.adapter else (host as MemorizeSelectionActivity).adapter) ?: return 1
                val item = adapter.data.getOrNull(position - adapter.headerLayoutCount) as? MultiItemEntity ?: return 3
                if (item.itemType == 100) 1 else 3
            }
            else -> 1
        }
    }
}
