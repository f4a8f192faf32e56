package welderex.app

import cn.telleto.android.digitize.module.lesson.ui.UserReviewIndexActivity

class UserReviewPlansLoader(private val activity: UserReviewIndexActivity) {
    /**
     * Returns the view model's userCreateReviewPlans as is, typed Any?.
     */
    operator fun invoke(): Any? {
        return activity.viewModel.userCreateReviewPlans
    }
}
