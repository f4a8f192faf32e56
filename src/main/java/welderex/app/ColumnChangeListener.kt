package welderex.app

import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.home.column.StudyColumnFragment
import cn.telleto.android.digitize.pojo.HomeModuleColumnBean
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi
import com.welderex.framework.api.WelderexAppEnvApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * After a column was dragged to a new place in the editor: the columns of its section are saved
 * again in their new order (the user's columns are listed by the time they were added, so each
 * gets a time one second after the one before it), and the home page rebuilds its columns.
 */
class ColumnChangeListener(private val fragment: StudyColumnFragment) : cn.telleto.android.digitize.widgets.baseadapter.BaseRangeDraggableAdapter.OnColumnChangeListener {
    override fun onColumnChanged(rangeStart: Int, rangeEnd: Int) {
        val data = fragment.adapter?.data ?: return
        val dtypes = (rangeStart..rangeEnd).mapNotNull { (data.getOrNull(it) as? HomeModuleColumnBean)?.columnInfo?.dtype }
        val activity = fragment.activity as? BaseActivity
        fragment.launch(Dispatchers.IO) {
            val base = WelderexAppEnvApi.servertime
            dtypes.forEachIndexed { i, dtype -> DBStudyBookApi.saveUserProduct(dtype, base + i * 1000L) }
            activity?.syncManager?.columnLiveData?.postValue(true)
        }
    }
}
