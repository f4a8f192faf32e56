// Serves `import kotlinx.android.synthetic.main.layout_view_word_show.view.*`
// (the removed Kotlin Android Extensions plugin generated these view properties).
package kotlinx.android.synthetic.main.layout_view_word_show.view

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

val View.recycle_view: RecyclerView get() = findViewById(R.id.recycle_view)
val View.rl_logo: RelativeLayout get() = findViewById(R.id.rl_logo)
val View.iv_close: ImageView get() = findViewById(R.id.iv_close)
