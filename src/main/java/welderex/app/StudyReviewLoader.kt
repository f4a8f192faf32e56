/*
 * Loads the review screen's data off the main thread, then tells the fragment the data is ready.
 * Inside the IO block it logs the book title and fetches two word groups. It then either exports
 * an Anki file or schedules showReviewWords on the fragment's scope, depending on whether the
 * share button is visible.
 */
package welderex.app

import cn.telleto.android.digitize.module.lesson.ui.StudyReviewFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.view.View

class StudyReviewLoader(
    private val fragment: StudyReviewFragment,
) {

    suspend fun load() {
        withContext(Dispatchers.IO) {
            val bookName = fragment.viewModel.memorizeUnitInfo.value?.book?.title
            if (bookName != null) {
                Analytics.trackEvent(bookName, "app_30_")
            }
            // Entries 8 and 7 are read by fixed keys; if wordGroups() returns null, both are null
            // and are passed on as is.
            val dueReviews = fragment.viewModel.wordGroups()?.get(8)
            val newWords = fragment.viewModel.wordGroups()?.get(7)
            // The share button's visibility picks the branch; requireView() throws if the fragment
            // has no view at this point.
            if (fragment.requireView().findViewById<MaterialButton>(R.id.btn_review_home_share)
                    .visibility == View.VISIBLE
            ) {
                fragment.exportAnkiFile()
            } else {
                // showReviewWords runs in a separately launched coroutine that is not awaited, so
                // it may still be running when onDataLoaded is called.
                fragment.launch {
                    fragment.showReviewWords(
                        dueReviews,
                        newWords,
                    )
                }
            }
        }
        // Runs after withContext returns, back on the caller's dispatcher.
        fragment.onDataLoaded()
    }
}
