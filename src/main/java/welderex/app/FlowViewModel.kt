package welderex.app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.telleto.android.digitize.pojo.MemorizeUnitInfo

/**
 * The memorize flow of the home page: per study source, the units of its review plan. The home
 * column's memorize card shows all units of the last posted map.
 */
class FlowViewModel : ViewModel() {
    val flowLiveData = MutableLiveData<HashMap<String, List<MemorizeUnitInfo>>>()
}
