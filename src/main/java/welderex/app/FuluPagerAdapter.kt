/*
 * Supplies ViewPager2 pages for the Fulu study activity, one page per string in items. pageType
 * chooses the fragment kind: 1 gives a web content page, 2 a content list, and any other value a
 * words list. Each page's item string goes into that fragment's arguments under a key that depends
 * on the kind.
 */
package welderex.app

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.telleto.android.digitize.module.dict.ui.FuluWordsListFragment
import cn.telleto.android.digitize.module.fulu.ui.FuluContentListFragment
import cn.telleto.android.digitize.module.fulu.ui.FuluContentPageWebFragment
import cn.telleto.android.digitize.module.fulu.ui.FuluStudyActivity

class FuluPagerAdapter(
    fragmentActivity: FuluStudyActivity,
) : FragmentStateAdapter(fragmentActivity) {

    var items: List<String>? = null
    /**
     * A null pageType, or any value other than 1 or 2, falls through to the words list branch.
     */
    var pageType: Int? = 0

    override fun createFragment(position: Int): Fragment {
        return when (pageType) {
            1 -> FuluContentPageWebFragment().apply {
                // The item is stored as is, so a null items list stores a null value under this
                // key.
                arguments = bundleOf("extra_word_plain_data" to items?.get(position))
            }
            2 -> FuluContentListFragment().apply {
                arguments = Bundle().apply {
                    // toString() on a null result stores the text "null" rather than omitting the
                    // argument.
                    putString("extra_fulu_key", items?.get(position).toString())
                }
            }
            else -> FuluWordsListFragment().apply {
                arguments = Bundle().apply {
                    putString("extra_bundle_key", items?.get(position).toString())
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list gives zero pages, so no fragments are requested until items is set.
        return items?.size ?: 0
    }

}
