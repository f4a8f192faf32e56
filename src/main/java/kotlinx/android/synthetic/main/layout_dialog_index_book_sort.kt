// Serves `import kotlinx.android.synthetic.main.layout_dialog_index_book_sort.*` (the removed Kotlin
// Android Extensions plugin generated these view properties).
package kotlinx.android.synthetic.main.layout_dialog_index_book_sort

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

val Fragment.recycle_view: RecyclerView get() = requireView().findViewById(R.id.recycle_view)
val Fragment.fab_close: FloatingActionButton get() = requireView().findViewById(R.id.fab_close)
