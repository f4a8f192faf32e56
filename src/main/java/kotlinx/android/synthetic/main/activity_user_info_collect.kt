// Serves `import kotlinx.android.synthetic.main.activity_user_info_collect.*` (the removed Kotlin
// Android Extensions plugin generated these view properties).
package kotlinx.android.synthetic.main.activity_user_info_collect

import android.app.Activity
import android.widget.ImageView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.google.android.material.button.MaterialButton

val Activity.materialButton: MaterialButton get() = findViewById(R.id.materialButton)
val Activity.iv_info_close: ImageView get() = findViewById(R.id.iv_info_close)
