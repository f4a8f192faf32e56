// Serves `import kotlinx.android.synthetic.main.fragment_image_guide.*` (the removed Kotlin
// Android Extensions plugin generated these view properties).
package kotlinx.android.synthetic.main.fragment_image_guide

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.viewpagerindicator.IconPageIndicator

val Fragment.viewpager: ViewPager get() = requireView().findViewById(R.id.viewpager)
val Fragment.indicator: IconPageIndicator get() = requireView().findViewById(R.id.indicator)
