package welderex.app

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * The first-run guide pictures, in the order they are shown.
 */
object GuideImages {
    val pages = intArrayOf(R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3)
}
