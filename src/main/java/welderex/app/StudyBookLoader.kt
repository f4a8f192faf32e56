/*
 * A suspend function object that loads a study book and its current review plan, then publishes a
 * bean to the view model. When no plan exists, the bean is built from the book's units, title and
 * word count. It assigns LiveData.value directly, so it must run on the main thread.
 */
package welderex.app

import cn.telleto.android.digitize.pojo.ReviewCategoryChildBean
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi
import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi
import kotlinx.coroutines.CoroutineScope

internal class StudyBookLoader(
    val studyBookId: String,
    val viewModel: StudyBookViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val studyBook = DBStudyBookApi.getStudyBook(studyBookId)
        var reviewBean = ReviewPlanApi.getCurrentReviewPlan2(studyBookId)
        if (reviewBean == null) {
            reviewBean = ReviewCategoryChildBean().apply {
                this.units = studyBook?.list
                indexkey = studyBookId
                title = studyBook?.title
                // A missing book or word count gives 0, and the other fields stay null.
                count = studyBook?.wordCount ?: 0
            }
        }
        viewModel.beanLiveData.value = reviewBean
    }
}
