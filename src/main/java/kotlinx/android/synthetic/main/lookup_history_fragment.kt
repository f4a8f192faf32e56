// Serves `import kotlinx.android.synthetic.main.lookup_history_fragment.*` (the removed Kotlin
// Android Extensions plugin generated these view properties).
package kotlinx.android.synthetic.main.lookup_history_fragment

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * Same names and types as the collection_substance_edit_fragment package, so the two cannot both
 * be star-imported in one file without ambiguity. Each name resolves against whichever layout the
 * fragment inflated.
 */
val Fragment.content_rv: RecyclerView get() = requireView().findViewById(R.id.content_rv)
val Fragment.iv_back: ImageView get() = requireView().findViewById(R.id.iv_back)
val Fragment.tv_toolbar_title: TextView get() = requireView().findViewById(R.id.tv_toolbar_title)
val Fragment.tv_toolbar_left1: TextView get() = requireView().findViewById(R.id.tv_toolbar_left1)
val Fragment.tv_toolbar_right1: TextView get() = requireView().findViewById(R.id.tv_toolbar_right1)
/**
 * Each read goes through requireView(), so it is valid only while the fragment holds a view.
 */
val Fragment.tv_toolbar_right2: TextView get() = requireView().findViewById(R.id.tv_toolbar_right2)
