package welderex.app

import cn.telleto.android.digitize.module.lesson.ui.UserReviewIndexActivity
import cn.telleto.android.digitize.pojo.ReviewCategoryChildBean
import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi

class UserReviewPlansLoader(private val activity: UserReviewIndexActivity) {
    /**
     * Returns the review plans the user created (camp plans left out).
     */
    operator fun invoke(): List<ReviewCategoryChildBean>? {
        return ReviewPlanApi.getPendingReviewBeans()
    }
}
