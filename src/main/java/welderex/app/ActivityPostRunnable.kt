package welderex.app

import androidx.viewpager2.widget.ViewPager2
import cn.telleto.android.digitize.module.lesson.ui.UserReviewIndexActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * Moves the plans pager straight to the activity's current page, without animation.
 */
class ActivityPostRunnable(private val activity: UserReviewIndexActivity) : Runnable {
    override fun run() {
        activity.findViewById<ViewPager2>(R.id.vp_review_index)?.setCurrentItem(activity.currentPosition, false)
    }
}
