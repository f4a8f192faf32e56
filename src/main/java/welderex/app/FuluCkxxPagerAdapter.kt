/*
 * Pager adapter for FuluCkxxActivity with three pages; every page gets a new FuluCkxxListFragment
 * with an empty argument bundle.
 */
package welderex.app

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.telleto.android.digitize.module.dict.ui.FuluCkxxListFragment
import cn.telleto.android.digitize.module.fulu.ui.FuluCkxxActivity

class FuluCkxxPagerAdapter(fragmentActivity: FuluCkxxActivity) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        val fragment: Fragment = FuluCkxxListFragment()
        fragment.arguments = Bundle()
        return fragment
    }
}
