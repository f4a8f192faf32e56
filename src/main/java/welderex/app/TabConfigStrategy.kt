package welderex.app

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.welderex.lib.lesson.module.introduce.LessonUnitListActivity

/**
 * Names the course outline's tabs: with [pages] pages the first is the introduction and the last
 * the unit list; with one page, only the unit list.
 */
class TabConfigStrategy(
    private val activity: LessonUnitListActivity,
    private val pages: Int,
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val introduce = activity.pagerAdapter.pageCount == pages && position == 0
        tab.text = activity.getString(if (introduce) R.string.lesson_tab_introduce else R.string.lesson_tab_units)
    }
}
