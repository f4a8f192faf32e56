/*
 * Forwards handwriting results and deletions to the activity's input panel fragment. If that
 * fragment is null, both events are dropped.
 */
package welderex.app

import cn.telleto.android.digitize.module.dict.ui.FloatingSearchActivity
import cn.telleto.android.digitize.module.dict.ui.HandWritingFragment

class HandWritingCallback(
    private val activity: FloatingSearchActivity,
) : HandWritingFragment.Callback {

    override fun onDelete() {
        activity.inputPanelFragment?.deleteInput()
    }

    override fun onResult(result: String) {
        activity.inputPanelFragment?.inputResult(result)
    }
}
