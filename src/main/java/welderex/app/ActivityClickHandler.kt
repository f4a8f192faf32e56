/*
 * Click listener that, for kind 0, posts true to the target FuluCkxxActivity's
 * searchViewModel.introInfo; any other kind makes the click do nothing.
 */
package welderex.app

import android.view.View
import cn.telleto.android.digitize.module.fulu.ui.FuluCkxxActivity

class ActivityClickHandler(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val activity = target as FuluCkxxActivity
                activity.searchViewModel.introInfo.postValue(true)
            }
        }
    }
}
