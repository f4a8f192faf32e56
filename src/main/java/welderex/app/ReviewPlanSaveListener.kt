package welderex.app

import cn.telleto.android.digitize.module.home.ui.MemorizeSelectionActivity
import cn.telleto.android.digitize.pojo.ReviewCategoryChildBean
import cn.telleto.android.digitize.pojo.StudyCategoryChildBean
import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Runs after the plan of the book at position of the book picker was saved: the book shows as
 * added, and the title counts the plans again.
 */
class ReviewPlanSaveListener(
    private val adapter: BaseQuickAdapter<*, *>,
    private val position: Int,
    private val activity: MemorizeSelectionActivity,
) : (ReviewCategoryChildBean) -> Unit {
    override fun invoke(plan: ReviewCategoryChildBean) {
        (adapter.getItem(position) as? StudyCategoryChildBean)?.bookInfo?.added = true
        adapter.notifyItemChanged(position + adapter.headerLayoutCount)
        activity.updateTitleCount(ReviewPlanApi.getPendingReviewBeans()?.size ?: 0)
    }
}
