package welderex.app

import android.view.View
import cn.telleto.android.digitize.module.dict.ui.WordPagesActivity

/**
 * The word screen's inner-search button (type 0): each tap turns the search text of the shown
 * page on (1) or off (0), and marks the button (gtype 1 tints it red) while it is on.
 */
class InnerSearchClickListener(private val activity: WordPagesActivity, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val on = activity.viewModel.searchWordLive.value != 1
                activity.viewModel.searchWordLive.value = if (on) 1 else 0
                activity.viewModel.gtypeLive.value = if (on) 1 else 0
            }
        }
    }
}
