// Serves `import kotlinx.android.synthetic.main.activity_module_list.*` (the removed Kotlin Android
// Extensions plugin generated these view properties).
package kotlinx.android.synthetic.main.activity_module_list

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * Each read is a fresh findViewById against the activity's content view, with no cache. Calling
 * these inside a bind loop repeats the lookup every time.
 */
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.tv_toolbar_title: TextView get() = findViewById(R.id.tv_toolbar_title)
val Activity.tv_toolbar_left1: TextView get() = findViewById(R.id.tv_toolbar_left1)
val Activity.tv_toolbar_right1: TextView get() = findViewById(R.id.tv_toolbar_right1)
val Activity.tv_toolbar_right2: TextView get() = findViewById(R.id.tv_toolbar_right2)
val Activity.tv_toolbar_right3: TextView get() = findViewById(R.id.tv_toolbar_right3)
/**
 * The id recycle_view is used as spelled. Renaming it in the layout without changing this line
 * leaves the property throwing at its first read.
 */
val Activity.recycle_view: RecyclerView get() = findViewById(R.id.recycle_view)
