// Serves `import kotlinx.android.synthetic.main.activity_quick_seearch.*` (the removed Kotlin
// Android Extensions plugin generated these view properties).
package kotlinx.android.synthetic.main.activity_quick_seearch

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.google.android.material.tabs.TabLayout

/**
 * view_blank and include_input_en are typed as plain View, so any view class under those ids is
 * accepted. The others throw a ClassCastException if the layout's class differs.
 */
val Activity.view_blank: View get() = findViewById(R.id.view_blank)
val Activity.iv_robot: ImageView get() = findViewById(R.id.iv_robot)
val Activity.iv_write: ImageView get() = findViewById(R.id.iv_write)
val Activity.tv_search_content: TextView get() = findViewById(R.id.tv_search_content)
val Activity.tv_search_content_en: TextView get() = findViewById(R.id.tv_search_content_en)
val Activity.include_input_en: View get() = findViewById(R.id.include_input_en)
/**
 * tl_quick_tab must be the Material TabLayout, not another tab layout class with the same id.
 */
val Activity.tl_quick_tab: TabLayout get() = findViewById(R.id.tl_quick_tab)
