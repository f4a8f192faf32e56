// Serves `import kotlinx.android.synthetic.main.fragment_word_page.*` (the removed Kotlin
// Android Extensions plugin generated these view properties).
package kotlinx.android.synthetic.main.fragment_word_page

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.swip.SwipeToLoadLayout

/**
 * These reads search the fragment's view on each call and throw IllegalStateException when no view
 * exists, so results of network or coroutine work must check for the view before using them.
 */
val Fragment.swip_content_view: SwipeToLoadLayout get() = requireView().findViewById(R.id.swip_content_view)
val Fragment.swipe_target: FrameLayout get() = requireView().findViewById(R.id.swipe_target)
val Fragment.tv_reload: TextView get() = requireView().findViewById(R.id.tv_reload)
val Fragment.ll_activate: LinearLayout get() = requireView().findViewById(R.id.ll_activate)
val Fragment.ll_loading: LinearLayout get() = requireView().findViewById(R.id.ll_loading)
/**
 * The fragment_init_loading package declares the same name on Fragment; a file that star-imports
 * both cannot use the bare name, because the two are ambiguous.
 */
val Fragment.tv_loading: TextView get() = requireView().findViewById(R.id.tv_loading)
val Fragment.tv_activate: TextView get() = requireView().findViewById(R.id.tv_activate)
val Fragment.free_word_to_buy: TextView get() = requireView().findViewById(R.id.free_word_to_buy)
val Fragment.rc_recommend_word: RecyclerView get() = requireView().findViewById(R.id.rc_recommend_word)
