package welderex.app

// Kept out of the build (listed in excluded-sources.txt): the cases of ActivityClickHandler whose
// targets are not in the build (ReviewStudyActivity, BookVersionSelectBottomDialog,
// AppShareRouteActivity). Their lines stand as they were in ActivityClickHandler.kt; move each back
// into that when when its screen joins.

import android.view.View
import com.google.android.material.button.MaterialButton
import com.welderex.framework.base.AppBaseActivity
import cn.telleto.android.digitize.module.lesson.ui.ReviewStudyActivity
import cn.telleto.android.digitize.module.memorize.ui.BookVersionSelectBottomDialog
import cn.telleto.android.digitize.module.set.ui.AppShareRouteActivity
import cn.telleto.android.digitize.pojo.StudyBookEntity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActivityClickHandlerPending(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> {
                val activity = target as ReviewStudyActivity
                activity.reviewViewModel.resultLiveData.postValue(false)
                // The index is read before the launch, so later changes to currentIndex do not
                // affect the balancing.
                val index = activity.reviewViewModel.currentIndex
                activity.launch(Dispatchers.IO) {
                    activity.reviewViewModel.balanceWorkWords(index)
                }
                // The result is shown without waiting for the IO work to finish.
                activity.showResult()
                val button = activity.findViewById<MaterialButton>(R.id.btn_review_result_master)
                val runnable2 = ReviewResultRunnable(activity, 2)
                // The runnable is posted to the button and runs 600 ms after the click.
                button.postDelayed(runnable2, 600L)
            }
            2 -> {
                val activity = target as BookVersionSelectBottomDialog
                val versionAdapter = activity.adapter
                val bookList = versionAdapter.bookList
                if (bookList != null) {
                    // The selected entry is looked up but not used further.
                    val entity = bookList[versionAdapter.selectedIndex] as StudyBookEntity
                }
                activity.dismiss()
            }
            else -> {
                // Every kind other than 0, 1 or 2 is handled here.
                val activity: AppBaseActivity = target as AppShareRouteActivity
                activity.finishActivity()
            }
        }
    }
}
