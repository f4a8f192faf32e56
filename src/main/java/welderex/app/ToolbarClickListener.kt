package welderex.app

import android.content.Intent
import android.view.View
import cn.telleto.android.digitize.module.home.ui.MemorizeSelectionActivity
import cn.telleto.android.digitize.module.lesson.ui.UserReviewIndexActivity

/**
 * The "+" of the review plans overview: opens the choice of word books to add a plan.
 */
class ToolbarClickListener(private val activity: UserReviewIndexActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.startActivity(Intent(activity, MemorizeSelectionActivity::class.java))
    }
}
