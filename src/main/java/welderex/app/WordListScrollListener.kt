/*
 * Attached to the word list's RecyclerView, it hides the keyboard once the user starts dragging.
 * On every scroll state change it also syncs the quick index bar and the adapter's current section
 * with the section that holds the first visible row. Section headers are rows whose view type is
 * 0, and a non-header row is mapped to the nearest header above it.
 */
package welderex.app

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import cn.telleto.android.digitize.module.dict.ui.FuluWordsListFragment
import cn.telleto.android.digitize.module.dict.ui.WordSearchActivity
import cn.telleto.android.digitize.pojo.FuluIndexInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.QuickIndexBar

import com.welderex.framework.api.WelderexAppKeyboardApi

class WordListScrollListener(val fragment: FuluWordsListFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            val activity: FragmentActivity? = fragment.getActivity()
            // The search activity's own input is hidden in addition to the generic keyboard call.
            if (activity is WordSearchActivity) activity.hideInput()
            WelderexAppKeyboardApi.hideKeyboard(recyclerView)

        }

        // Falls back to row 0 when the fragment has no layout manager.
        var position: Int =  fragment.layoutManager?.findFirstVisibleItemPosition()?:0

        val adapter = fragment.adapter
        val info: FuluIndexInfo? = adapter.getItem(position as Int)
        if (info != null) {
            if (info.viewType == 0) {
                val indexBar= fragment.view?.findViewById<QuickIndexBar>(R.id.qib_index_scroller)
                if (indexBar != null) {
                    indexBar.setmTouchIndexSimple(info.name.toString())
                }
                adapter.currentSection = info.name
            } else {
                var n: Int = position
                if (adapter.getItemViewType(position) == 0) {
                    n = position
                } else {
                    // Walk back to the nearest section header, falling back to the first item
                    n = 0
                    // Example: with rows [header A, a1, a2, header B, b1] and b1 (row 4) first
                    // visible, the loop checks 4, then 3, and stops at header B.
                    for (i in position downTo 0) {
                        if (adapter.getItemViewType(i) == 0) {
                            n = i
                            break
                        }
                    }
                }
                val passedInfo: FuluIndexInfo? = adapter.getItem(n)
                if (passedInfo != null) {
                    val indexBar= fragment.view?.findViewById<QuickIndexBar>(R.id.qib_index_scroller)
                    if (indexBar != null) {
                        indexBar.setmTouchIndexSimple(passedInfo.name.toString())
                    }
                    adapter.currentSection = passedInfo.name

                }
            }
        }

    }
}
