package welderex.app

import cn.telleto.android.digitize.module.sceneimage.ui.SceneImageShowActivity
import com.welderex.image.zoom.ui.WelderexZoomImageView

/**
 * Drags on a scene picture: while it is not zoomed in, dragging it down far enough closes the
 * screen (back to the list, with the shared-element transition).
 */
class DragListener(private val activity: SceneImageShowActivity) : WelderexZoomImageView.OnViewDragListener {
    private var pulled = 0f

    override fun onDrag(dx: Float, dy: Float) {
        val view = activity.findViewById<WelderexZoomImageView>(cn.telleto.android.digitize.sw_gjgdhycd_10032.R.id.image_content) ?: return
        if (view.getScale() > 1.01f || dy < 0) {
            pulled = 0f
            return
        }
        pulled += dy
        if (pulled > view.height / 4f) {
            pulled = 0f
            activity.onBackPressed()
        }
    }
}
