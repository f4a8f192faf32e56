package welderex.app

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Makes a horizontal swipe need a longer drag (four times the usual touch slop) before the pager
 * takes it, so vertical scrolling inside a page is not stolen by the pager. Does nothing if the
 * pager's inner list can't be reached.
 */
fun ViewPager2.enlargeTouchSlop() {
    try {
        val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true
        val recyclerView = recyclerViewField.get(this) as RecyclerView
        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        val touchSlop = touchSlopField.get(recyclerView) as Int
        touchSlopField.set(recyclerView, touchSlop * 4)
    } catch (e: Exception) {
        com.welderex.log.api.WelderexLogApi.exception("ViewPagerTouchSlop", e)
    }
}
