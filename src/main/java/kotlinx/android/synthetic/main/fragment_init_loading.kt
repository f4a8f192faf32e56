// Serves `import kotlinx.android.synthetic.main.fragment_init_loading.*` (the removed Kotlin
// Android Extensions plugin generated these view properties).
package kotlinx.android.synthetic.main.fragment_init_loading

import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

val Fragment.tv_loading: TextView get() = requireView().findViewById(R.id.tv_loading)
