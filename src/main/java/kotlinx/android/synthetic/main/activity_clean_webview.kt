// Serves `import kotlinx.android.synthetic.main.activity_clean_webview.*` (the removed Kotlin
// Android Extensions plugin generated these view properties).
package kotlinx.android.synthetic.main.activity_clean_webview

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * iv_back, iv_close, tv_toolbar_title and others share names with properties in sibling packages.
 * Star-importing two of these packages into one file makes uses of those names ambiguous, and the
 * file won't compile.
 */
val Activity.include_toolbar_layout: LinearLayout get() = findViewById(R.id.include_toolbar_layout)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.iv_close: ImageView get() = findViewById(R.id.iv_close)
val Activity.tv_toolbar_title: TextView get() = findViewById(R.id.tv_toolbar_title)
val Activity.ll_loading: LinearLayout get() = findViewById(R.id.ll_loading)
val Activity.tv_loading: TextView get() = findViewById(R.id.tv_loading)
/**
 * toolbar_mask is typed as plain View, so any view class under that id passes the cast.
 */
val Activity.toolbar_mask: View get() = findViewById(R.id.toolbar_mask)
val Activity.webview_content: FrameLayout get() = findViewById(R.id.webview_content)
