package welderex.app

import android.view.View
import cn.telleto.android.digitize.module.sceneimage.ui.SceneImageShowActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * Hides the word list of a scene picture (it is posted a while after the picture arrives), so the
 * picture is seen whole; the list button shows it again.
 */
class HideControlsRunnable(private val activity: SceneImageShowActivity) : Runnable {
    override fun run() {
        if (activity.isFinishing) return
        activity.findViewById<View>(R.id.ll_scene_words)?.visibility = View.GONE
    }
}
