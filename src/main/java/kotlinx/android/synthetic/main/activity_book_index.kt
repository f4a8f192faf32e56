// Serves `import kotlinx.android.synthetic.main.activity_book_index.*` (the removed Kotlin Android
// Extensions plugin generated these view properties).
package kotlinx.android.synthetic.main.activity_book_index

import android.app.Activity
import android.widget.ImageView
import android.widget.Space
import androidx.viewpager.widget.ViewPager
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.flyco.tablayout.SegmentTabLayout
import cn.telleto.android.digitize.widgets.tablayout.SlidingTabLayout

/**
 * Reads resolve against whichever Activity they are called on, so these ids must exist in that
 * activity's content view. Every access repeats the lookup, so keep a read in a local when using
 * it often.
 */
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
/**
 * SegmentTabLayout and SlidingTabLayout come from two libraries. The declared type must match the
 * layout's class, or the cast fails on read.
 */
val Activity.st_middle_tab: SegmentTabLayout get() = findViewById(R.id.st_middle_tab)
val Activity.tab_indicator: SlidingTabLayout get() = findViewById(R.id.tab_indicator)
val Activity.view_pager: ViewPager get() = findViewById(R.id.view_pager)
val Activity.space_left: Space get() = findViewById(R.id.space_left)
val Activity.space_middle: Space get() = findViewById(R.id.space_middle)
val Activity.space_right: Space get() = findViewById(R.id.space_right)
val Activity.iv_tab_indicator01: ImageView get() = findViewById(R.id.iv_tab_indicator01)
val Activity.iv_tab_indicator02: ImageView get() = findViewById(R.id.iv_tab_indicator02)
