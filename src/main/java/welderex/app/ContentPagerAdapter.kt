package welderex.app

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.telleto.android.digitize.module.fulu.ui.FuluContentPageWebFragment
import cn.telleto.android.digitize.module.fulu.ui.FuluContentWebActivity

/**
 * The pages of an entry list: one entry page per uwid in items.
 */
class ContentPagerAdapter(activity: FuluContentWebActivity) : FragmentStateAdapter(activity) {

    var items: MutableList<String> = ArrayList()

    override fun createFragment(position: Int): Fragment =
        FuluContentPageWebFragment.Factory.newInstance(items[position], null)

    override fun getItemCount(): Int = items.size
}
