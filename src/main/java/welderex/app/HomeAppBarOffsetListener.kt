package welderex.app

import android.view.View
import cn.telleto.android.digitize.module.home.ui.HomeMainFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * The home page's app bar: as it collapses, the large name above the search bar fades out and
 * the small name in the toolbar fades in (offset -150 of a 300 range shows both at half).
 */
class HomeAppBarOffsetListener(private val fragment: HomeMainFragment) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val root = fragment.view ?: return
        val range = appBarLayout?.totalScrollRange ?: 0
        val collapsed = if (range > 0) abs(verticalOffset).toFloat() / range else 0f
        root.findViewById<View>(R.id.ic_home_english_name_expanded)?.alpha = 1f - collapsed
        root.findViewById<View>(R.id.ll_home_name_content)?.alpha = collapsed
    }
}
