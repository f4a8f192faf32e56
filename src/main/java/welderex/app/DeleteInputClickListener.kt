package welderex.app

import android.view.View
import android.widget.TextView
import cn.telleto.android.digitize.module.fulu.ui.FuluStudyActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * The clear button of the search box of a special column: empties the box, whose text watcher
 * then shows the unfiltered list again.
 */
class DeleteInputClickListener(private val activity: FuluStudyActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        (activity.findCachedView(R.id.tv_search_content) as TextView?)?.text = ""
    }
}
