// Serves `import kotlinx.android.synthetic.main.fragment_dict_index.*` (the removed Kotlin Android
// Extensions plugin generated these view properties).
package kotlinx.android.synthetic.main.fragment_dict_index

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.QuickIndexBar

/**
 * Each read runs a fresh findViewById from requireView(); no result is kept between reads.
 */
val Fragment.recycle_view: RecyclerView get() = requireView().findViewById(R.id.recycle_view)
val Fragment.qib_index_scroller: QuickIndexBar get() = requireView().findViewById(R.id.qib_index_scroller)
val Fragment.tv_index_scroller_tip: TextView get() = requireView().findViewById(R.id.tv_index_scroller_tip)
/**
 * Once the stub is inflated it is replaced in the tree, so later reads of this property no longer
 * find it; keep the inflated view instead.
 */
val Fragment.loadingViewStub: ViewStub get() = requireView().findViewById(R.id.loadingViewStub)
