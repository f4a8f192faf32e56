package welderex.app

import android.view.View
import cn.telleto.android.digitize.module.sceneimage.ui.SceneImageShowActivity

/**
 * A screen's reload button; [kind] says which screen.
 */
class ReloadClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // The scene picture is loaded again, from the same intent.
            3 -> with(target as SceneImageShowActivity) {
                v?.visibility = View.GONE
                applyIntent(intent)
            }
        }
    }
}
