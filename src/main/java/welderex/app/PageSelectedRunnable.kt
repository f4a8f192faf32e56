package welderex.app

import androidx.viewpager2.widget.ViewPager2
import cn.telleto.android.digitize.module.lesson.ui.UserReviewIndexActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * Records the page the user moved to as the activity's current page and lays the cards out again.
 */
class PageSelectedRunnable(private val position: Int, private val activity: UserReviewIndexActivity) : Runnable {
    override fun run() {
        activity.currentPosition = position
        activity.findViewById<ViewPager2>(R.id.vp_review_index)?.requestTransform()
    }
}
