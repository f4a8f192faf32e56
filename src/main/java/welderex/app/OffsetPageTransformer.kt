package welderex.app

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Lets the neighbouring cards of a pager peek in: each page is shifted towards the current one by
 * offsetPx per page of distance.
 */
class OffsetPageTransformer(private val offsetPx: Int) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.translationX = -offsetPx * position
    }
}
