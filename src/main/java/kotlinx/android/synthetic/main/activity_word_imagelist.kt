// Serves `import kotlinx.android.synthetic.main.activity_word_imagelist.*` (the removed Kotlin
// Android Extensions plugin generated these view properties).
package kotlinx.android.synthetic.main.activity_word_imagelist

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.CircleProgressBar
import cn.telleto.android.digitize.widgets.tablayout.SlidingTabLayout

/**
 * Each property runs findViewById on the activity on every read and keeps nothing, so a read
 * before setContentView, or under a layout without this id, finds no view. The view type comes
 * from the declared property type, so a view of another class under the id makes the read throw
 * ClassCastException.
 */
val Activity.tv_toolbar_title: TextView get() = findViewById(R.id.tv_toolbar_title)
val Activity.iv_toolbar_right1: ImageView get() = findViewById(R.id.iv_toolbar_right1)
val Activity.progress_toolbar: CircleProgressBar get() = findViewById(R.id.progress_toolbar)
val Activity.search_input_layout: LinearLayout get() = findViewById(R.id.search_input_layout)
/**
 * Here the view under this id must be an EditText, while the fragment_home_main_v6_layout package
 * reads the same id as a TextView.
 */
val Activity.tv_search_content: EditText get() = findViewById(R.id.tv_search_content)
val Activity.delete_input_btn: ImageView get() = findViewById(R.id.delete_input_btn)
val Activity.tab_layout: SlidingTabLayout get() = findViewById(R.id.tab_layout)
val Activity.vp_imagelist: ViewPager get() = findViewById(R.id.vp_imagelist)
