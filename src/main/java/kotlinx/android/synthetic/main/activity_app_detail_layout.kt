// Serves `import kotlinx.android.synthetic.main.activity_app_detail_layout.*` (the removed Kotlin
// Android Extensions plugin generated these view properties).
package kotlinx.android.synthetic.main.activity_app_detail_layout

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * Each getter calls findViewById on every read and caches nothing. Before setContentView, or on an
 * activity whose layout lacks the id, the read throws, because the null result meets a non-null
 * type.
 */
val Activity.fl_fragment_container: FrameLayout get() = findViewById(R.id.fl_fragment_container)
val Activity.iv_close: ImageView get() = findViewById(R.id.iv_close)
val Activity.ll_switch: LinearLayout get() = findViewById(R.id.ll_switch)
val Activity.tv_switch_into_v6: TextView get() = findViewById(R.id.tv_switch_into_v6)
/**
 * A view of another class under this id fails with a ClassCastException on read.
 */
val Activity.tv_price: TextView get() = findViewById(R.id.tv_price)
