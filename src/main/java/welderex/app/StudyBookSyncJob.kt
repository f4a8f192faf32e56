package welderex.app

import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi

/**
 * Adds a review plan for bookId through ReviewPlanApi.
 */
internal suspend fun syncStudyBook(bookId: String) {
    ReviewPlanApi.addBookPlan(bookId)
}
