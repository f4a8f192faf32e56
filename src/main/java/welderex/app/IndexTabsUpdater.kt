/*
 * Adds or replaces the second tab of the index activity's pager with a third-level fragment for
 * the item, then refreshes the tab strip, selects that tab and shows the spacers and indicator
 * images. The activity's item and fragment lists are changed in place and handed back to the
 * adapter. The fragment is created once and kept on the activity.
 */
package welderex.app

import android.view.View
import android.widget.ImageView
import android.widget.Space
import androidx.viewpager.widget.ViewPager
import cn.telleto.android.digitize.module.index.ui.IndexActivity
import cn.telleto.android.digitize.module.index.ui.IndexThirdLevelFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.tablayout.SlidingTabLayout

fun updateIndexTabs(
    activity: IndexActivity,
    item: WordSectionItem
) {
    val pagerCount = activity.pagerAdapter?.count
    val fragments = activity.tabFragments
    val items = activity.tabItems
    // One page means only the first tab exists, so the item is appended. Two pages means the
    // second tab is overwritten. Any other count, including a null adapter, leaves the lists
    // unchanged but still runs the refresh below.
    when (pagerCount) {
        1 -> {
            items.add(item)
            var fragment = activity.thirdLevelFragment
            // A new fragment receives the item as bookData, while an existing one reloads through
            // loadIndex.
            if (fragment == null) {
                fragment = IndexThirdLevelFragment()
                activity.thirdLevelFragment = fragment
                fragment.bookData = item
            } else {
                fragment.loadIndex(item)
            }
            fragments.add(activity.thirdLevelFragment!!)
        }
        2 -> {
            items[1] = item
            var fragment = activity.thirdLevelFragment
            if (fragment == null) {
                fragment = IndexThirdLevelFragment()
                activity.thirdLevelFragment = fragment
                fragment.bookData = item
            } else {
                fragment.loadIndex(item)
            }
            fragments[1] = activity.thirdLevelFragment!!
        }
    }

    activity.pagerAdapter?.setPagerData(items, fragments)
    activity.findViewById<SlidingTabLayout>(R.id.tab_indicator).notifyDataSetChanged()
    // Index 1 is the tab just added or replaced.
    activity.findViewById<ViewPager>(R.id.view_pager).setCurrentItem(1)
    activity.findViewById<Space>(R.id.space_left).visibility = View.VISIBLE
    activity.findViewById<Space>(R.id.space_middle).visibility = View.VISIBLE
    activity.findViewById<Space>(R.id.space_right).visibility = View.VISIBLE
    activity.findViewById<ImageView>(R.id.iv_tab_indicator01).visibility = View.VISIBLE
    activity.findViewById<ImageView>(R.id.iv_tab_indicator02).visibility = View.VISIBLE
}
