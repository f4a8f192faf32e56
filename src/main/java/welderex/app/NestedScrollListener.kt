package welderex.app

import androidx.core.widget.NestedScrollView
import cn.telleto.android.digitize.module.dict.ui.SearchEnglishHistoryFragment

/**
 * Scrolling the search page's history tells the screen the list is being used, so it hides the
 * keyboard.
 */
class NestedScrollListener(private val fragment: SearchEnglishHistoryFragment) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (scrollY != oldScrollY) {
            fragment.activityCallback?.onStateChanged(false)
        }
    }
}
