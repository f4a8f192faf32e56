package welderex.app

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.telleto.android.digitize.module.dict.ui.WordPageFragment
import cn.telleto.android.digitize.module.dict.ui.WordPagesActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * Pages of the word screen: one WordPageFragment per uwid (argument "extra_uwid"). Fragments made
 * so far are kept by uwid in fragmentCacheMap, so the screen can reach the page it shows.
 */
class WordPagerAdapter(private val activity: WordPagesActivity) : FragmentStateAdapter(activity) {
    val tag = "WordPagerAdapter"
    var uwids: List<String>? = null
    val fragmentCacheMap = LinkedHashMap<String, WordPageFragment>()

    /** The uwid of the page the pager shows now, or null while there is none. */
    val currentUwid: String?
        get() = uwids?.getOrNull(activity.findViewById<ViewPager2>(R.id.view_pager).currentItem)

    override fun getItemCount(): Int = uwids?.size ?: 0

    override fun createFragment(position: Int): Fragment {
        val uwid = uwids!![position]
        val fragment = WordPageFragment()
        fragment.arguments = bundleOf("extra_uwid" to uwid)
        fragmentCacheMap[uwid] = fragment
        return fragment
    }

    // Items are keyed by uwid, so a page keeps its fragment when the list is replaced around it.
    override fun getItemId(position: Int): Long = uwids!![position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = uwids?.any { it.hashCode().toLong() == itemId } == true
}
