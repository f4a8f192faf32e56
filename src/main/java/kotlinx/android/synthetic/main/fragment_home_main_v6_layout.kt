// Serves `import kotlinx.android.synthetic.main.fragment_home_main_v6_layout.*` (the removed Kotlin
// Android Extensions plugin generated these view properties).
package kotlinx.android.synthetic.main.fragment_home_main_v6_layout

import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.ObservableScrollView
import com.google.android.material.appbar.AppBarLayout

/**
 * Every property below calls requireView() and then searches the tree again, so reads are valid
 * only while the fragment has a view. Each read costs a tree walk, so code in a scroll or layout
 * callback pays that walk per read.
 */
val Fragment.ic_home_menu: ImageView get() = requireView().findViewById(R.id.ic_home_menu)
/**
 * The lookup casts to the declared TextView type, so the layout must put a TextView or a subclass
 * under this id.
 */
val Fragment.iv_detail: TextView get() = requireView().findViewById(R.id.iv_detail)
val Fragment.ll_home_collection: LinearLayout get() = requireView().findViewById(R.id.ll_home_collection)
val Fragment.ll_home_history: LinearLayout get() = requireView().findViewById(R.id.ll_home_history)
val Fragment.ll_home_robot: LinearLayout get() = requireView().findViewById(R.id.ll_home_robot)
val Fragment.ll_search: LinearLayout get() = requireView().findViewById(R.id.ll_search)
val Fragment.tv_search_content: TextView get() = requireView().findViewById(R.id.tv_search_content)
val Fragment.iv_close_suggestion_item: ImageView get() = requireView().findViewById(R.id.iv_close_suggestion_item)
val Fragment.cl_suggestion_item: ConstraintLayout get() = requireView().findViewById(R.id.cl_suggestion_item)
val Fragment.suggest_hint: TextView get() = requireView().findViewById(R.id.suggest_hint)
val Fragment.home_history_recycleview: RecyclerView get() = requireView().findViewById(R.id.home_history_recycleview)
val Fragment.nsv_home_content_scroller: ObservableScrollView get() = requireView().findViewById(R.id.nsv_home_content_scroller)
val Fragment.iv_home_float_container: FrameLayout get() = requireView().findViewById(R.id.iv_home_float_container)
val Fragment.iv_gift_promotion_container: FrameLayout get() = requireView().findViewById(R.id.iv_gift_promotion_container)
/**
 * AppBarLayout comes from the Material library; the cast requires the layout to use that class or
 * a subclass under this id.
 */
val Fragment.appbar_layout: AppBarLayout get() = requireView().findViewById(R.id.appbar_layout)
/**
 * After inflate() the stub leaves the hierarchy, so a second inflate through this property finds
 * nothing; check for or keep the inflated view.
 */
val Fragment.probationViewStub: ViewStub get() = requireView().findViewById(R.id.probationViewStub)
