package welderex.app

import cn.telleto.android.digitize.module.sceneimage.ui.SceneImageShowActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.image.zoom.ui.WelderexZoomImageView

/**
 * Work posted to a view once it is laid out; [kind] says which.
 */
class PostRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // A new scene picture starts fitted to the screen.
            5 -> (target as SceneImageShowActivity).findViewById<WelderexZoomImageView>(R.id.image_content)?.setScale(1f)
        }
    }
}
