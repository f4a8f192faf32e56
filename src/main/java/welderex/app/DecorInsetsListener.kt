package welderex.app

import android.view.View
import android.view.WindowInsets
import com.welderex.lib.lesson.module.introduce.LessonUnitListActivity

/**
 * The course outline draws behind the status bar: its header bar moves down by the status bar's
 * height.
 */
class DecorInsetsListener(private val activity: LessonUnitListActivity) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        @Suppress("DEPRECATION")
        activity.binding.appBarLayout.setPadding(0, insets.systemWindowInsetTop, 0, 0)
        return v.onApplyWindowInsets(insets)
    }
}
