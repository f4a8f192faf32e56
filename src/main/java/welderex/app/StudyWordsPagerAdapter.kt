/*
 * Supplies ViewPager2 pages for the study words screen; each page is a new ReviewWordsListFragment
 * given the shared search key and its own position as the filter mode.
 */
package welderex.app

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.telleto.android.digitize.module.lesson.ui.ReviewWordsListFragment
import cn.telleto.android.digitize.module.lesson.ui.StudyWordsIndexActivity

/**
 * 学习列表ViewPager2适配器
 */
class StudyWordsPagerAdapter(
    activity: StudyWordsIndexActivity,
    private val searchKey: String,
    private val words: Array<String>?
) : FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment {
        val fragment = ReviewWordsListFragment()
        val bundle = Bundle()
        bundle.putString("argument_search_key", searchKey)
        bundle.putInt("argument_filter_mode", position)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * The page count follows the length of words, and a null array gives no pages; the array's
     * entries are never handed to the fragments.
     */
    override fun getItemCount(): Int = words?.size ?: 0
}
