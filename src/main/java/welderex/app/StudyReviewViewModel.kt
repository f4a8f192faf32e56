package welderex.app

import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.MemorizeUnitInfo
import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi

/**
 * The study page of one plan: its book, plan and words ([memorizeUnitInfo]), and the words grouped
 * for today ([wordGroups], as [ReviewPlanApi.groupWords] gives them).
 */
class StudyReviewViewModel : BaseViewModel() {
    @JvmField
    val memorizeUnitInfo = MutableLiveData<MemorizeUnitInfo>()

    /** Loads the plan of [bookKey] (off the main thread). */
    fun load(bookKey: String) {
        memorizeUnitInfo.postValue(ReviewPlanApi.loadMemorizeUnitInfo(bookKey))
    }

    /** Today's groups of the loaded plan's words, or null before it is loaded. */
    fun wordGroups(): SparseArray<ArrayList<String>>? {
        val info = memorizeUnitInfo.value ?: return null
        return ReviewPlanApi.groupWords(info.reviewPlanCategory?.limit ?: 0, info.wordIds.orEmpty(), info.dtypeId)
    }
}
