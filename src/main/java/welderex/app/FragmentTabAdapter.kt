/*
 * Supplies a pager with fixed fragments and tab titles by position; only the visible page is
 * resumed, and the others stay at most started.
 */
package welderex.app

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentTabAdapter(
  fm: FragmentManager, private val fragments: List<Fragment>, private val titles: Array<String>
) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
  /**
   * Get title info
   */
  override fun getPageTitle(position: Int): CharSequence {
    return titles[position]
  }

  /**
   * Get the number of fragment
   */
  override fun getCount(): Int {
    // The count comes from titles, so fragments needs at least as many entries or getItem throws.
    return titles.size
  }

  override fun getItem(
    position: Int
  ): Fragment {
    return fragments[position]
  }
}
