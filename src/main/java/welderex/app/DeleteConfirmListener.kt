package welderex.app

import android.content.DialogInterface
import cn.telleto.android.digitize.module.memorize.ui.ReviewPlanEditDialogFragment
import cn.telleto.android.digitize.pojo.ReviewCategoryChildBean
import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi

/**
 * Confirmed deletion of a review plan: the plan of [plan]'s indexkey is removed and the edit
 * dialog's result listener is told, as after a save.
 */
internal class DeleteConfirmListener(
    private val plan: ReviewCategoryChildBean,
    private val owner: ReviewPlanEditDialogFragment,
) : (DialogInterface?) -> Unit {
    /**
     * The plan is deleted before dismiss, so it is deleted even for a null dialog.
     */
    override fun invoke(dialogInterface: DialogInterface?) {
        plan.indexkey?.let { ReviewPlanApi.deleteReviewPlan(it) }
        owner.resultListener?.onVisibilityChanged(true)
        dialogInterface?.dismiss()
    }
}
