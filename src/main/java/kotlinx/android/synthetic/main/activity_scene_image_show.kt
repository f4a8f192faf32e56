// Serves `import kotlinx.android.synthetic.main.activity_scene_image_show.*` (the removed Kotlin
// Android Extensions plugin generated these view properties).
package kotlinx.android.synthetic.main.activity_scene_image_show

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.image.zoom.ui.WelderexZoomImageView

/**
 * image_content is cast to WelderexZoomImageView, so the layout must declare that class under this
 * id for the read to succeed.
 */
val Activity.image_content: WelderexZoomImageView get() = findViewById(R.id.image_content)
val Activity.iv_close: ImageView get() = findViewById(R.id.iv_close)
val Activity.iv_list: ImageView get() = findViewById(R.id.iv_list)
/**
 * ll_loading and tv_loading repeat names from the activity_clean_webview package. A file importing
 * both packages must qualify them.
 */
val Activity.ll_loading: LinearLayout get() = findViewById(R.id.ll_loading)
val Activity.tv_loading: TextView get() = findViewById(R.id.tv_loading)
val Activity.tv_reload: TextView get() = findViewById(R.id.tv_reload)
