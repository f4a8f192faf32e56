package welderex.app

import android.view.View
import cn.telleto.android.digitize.module.sceneimage.ui.SceneImageShowActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * A screen's list button; [kind] says which screen.
 */
class ListClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // The scene picture: its word list is shown or hidden.
            0 -> with((target as SceneImageShowActivity).findViewById<View>(R.id.ll_scene_words)) {
                visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
    }
}
