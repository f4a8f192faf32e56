package welderex.app

import android.view.View
import android.widget.LinearLayout
import cn.telleto.android.digitize.module.dict.ui.WordPagesActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * A tap on the word screen's guide (type 0) closes it and its toolbar mask and gives the toolbar
 * and menu back.
 */
class WordPageGuideClickListener(private val activity: WordPagesActivity, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                activity.findViewById<LinearLayout>(R.id.ll_word_page_guide).visibility = View.GONE
                activity.findViewById<View>(R.id.toolbar_mask).visibility = View.GONE
                activity.setGuideShowing(false)
            }
        }
    }
}
