// Serves `import kotlinx.android.synthetic.main.activity_home_main_layout.*` (the removed Kotlin
// Android Extensions plugin generated these view properties).
package kotlinx.android.synthetic.main.activity_home_main_layout

import android.app.Activity
import android.widget.FrameLayout
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

val Activity.fl_home_content: FrameLayout get() = findViewById(R.id.fl_home_content)
