package welderex.app

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * Hides the letter bubble (tv_index_indicator) of an index list fragment. Posted 800 ms after the
 * last touch on the index bar; does nothing once the fragment's view is gone.
 */
class HideIndicatorRunnable(private val fragment: Fragment) : Runnable {
    override fun run() {
        fragment.view?.findViewById<TextView>(R.id.tv_index_indicator)?.visibility = View.GONE
    }
}
