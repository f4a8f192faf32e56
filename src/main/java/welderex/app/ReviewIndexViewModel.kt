package welderex.app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.MemorizeUnitInfo
import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The review plans overview: the plans' dtypes in page order, what each plan shows (book, plan,
 * word ids, days learned and left), and the page to show first.
 */
class ReviewIndexViewModel : BaseViewModel() {
    val dtypeList = MutableLiveData<List<String>>()
    val activeIndex = MutableLiveData<Int>()
    val dataMap = MutableLiveData<HashMap<String, MemorizeUnitInfo>>()

    /**
     * Loads every plan of dtypeCodes on the IO dispatcher and posts them; the first page is the one
     * of targetDtypeCode, or page 0 when it is null or not among the plans.
     */
    fun loadReviewIndex(dtypeCodes: List<String>, targetDtypeCode: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            val map = HashMap<String, MemorizeUnitInfo>()
            for (dtype in dtypeCodes) {
                map[dtype] = ReviewPlanApi.loadMemorizeUnitInfo(dtype)
            }
            dataMap.postValue(map)
            dtypeList.postValue(dtypeCodes)
            activeIndex.postValue(dtypeCodes.indexOf(targetDtypeCode).coerceAtLeast(0))
        }
    }
}
