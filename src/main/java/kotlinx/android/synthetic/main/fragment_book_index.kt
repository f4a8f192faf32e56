// Serves `import kotlinx.android.synthetic.main.fragment_book_index.*` (the removed Kotlin Android
// Extensions plugin generated these view properties).
package kotlinx.android.synthetic.main.fragment_book_index

import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.QuickIndexBar
import com.github.ybq.android.spinkit.SpinKitView
import com.google.android.material.tabs.TabLayout

/**
 * The lookup goes through the fragment's current view, so it works only between onCreateView and
 * onDestroyView. R.id.recycle_view is one id shared by several layouts, and the search returns the
 * first match in the tree.
 */
val Fragment.recycle_view: RecyclerView get() = requireView().findViewById(R.id.recycle_view)
/**
 * If the layout puts any view other than a QuickIndexBar or its subclass under this id, the read
 * throws ClassCastException.
 */
val Fragment.sliding_view: QuickIndexBar get() = requireView().findViewById(R.id.sliding_view)
val Fragment.tv_index_indicator: TextView get() = requireView().findViewById(R.id.tv_index_indicator)
val Fragment.indexBar_content: FrameLayout get() = requireView().findViewById(R.id.indexBar_content)
val Fragment.loading_view: SpinKitView get() = requireView().findViewById(R.id.loading_view)
val Fragment.tabs: TabLayout get() = requireView().findViewById(R.id.tabs)
