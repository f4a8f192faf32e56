// Serves `import kotlinx.android.synthetic.main.layout_local_suggestion_fragment.*` (the removed
// Kotlin Android Extensions plugin generated these view properties).
package kotlinx.android.synthetic.main.layout_local_suggestion_fragment

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

val Fragment.rv_content: RecyclerView get() = requireView().findViewById(R.id.rv_content)
