package welderex.app

import android.view.View
import android.widget.TextView
import cn.telleto.android.digitize.module.dict.ui.FuluWordsListFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.QuickIndexBar

/**
 * Touching a letter of an appendix list's letter bar shows the letter in the middle and, when
 * asked, scrolls its section to the top; letting go hides the letter.
 */
class FuluLetterUpdateListener(private val fragment: FuluWordsListFragment) : QuickIndexBar.LetterUpdateListener {
    override fun onLetterSelected(label: LabelInfo, position: Float, doScroll: Boolean) {
        val tip = fragment.findCachedView(R.id.tv_index_scroller_tip) as? TextView
        tip?.text = label.content
        tip?.visibility = View.VISIBLE
        if (!doScroll) return
        val index = fragment.adapter.data.indexOfFirst { it.viewType == 0 && it.name == label.content }
        if (index >= 0) {
            fragment.layoutManager?.scrollToPositionWithOffset(index + fragment.adapter.headerLayoutCount, 0)
        }
    }

    override fun onTouchReleased() {
        (fragment.findCachedView(R.id.tv_index_scroller_tip) as? TextView)?.visibility = View.GONE
    }
}
