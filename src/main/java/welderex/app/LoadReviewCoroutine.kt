/*
 * On the IO dispatcher, sends the unit's book title to Analytics when present and passes false to
 * setStatus; then, back on the caller's context, calls handleFetchFaultWordsFailed.
 */
package welderex.app

import cn.telleto.android.digitize.module.lesson.ui.StudyReviewFragmentSplit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadReview(fragment: StudyReviewFragmentSplit) {
    withContext(Dispatchers.IO) {
        val unitInfo = fragment.viewModel().unitInfo.value
        val item = unitInfo?.bookInfo?.title
        if (item != null) {
            Analytics.trackEvent(item, "app_30_")
        }
        StudyReviewFragmentSplit.setStatus(fragment,false)
    }
    fragment.handleFetchFaultWordsFailed()
}
