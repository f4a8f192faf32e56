package welderex.app

import cn.telleto.android.digitize.module.sceneimage.ui.SceneImageShowActivity
import com.welderex.log.api.WelderexLogApi

/**
 * Zoom changes of a scene picture, logged with the factor and the focus point.
 */
class SceneScaleChangeListener(private val activity: SceneImageShowActivity) : TripleFloatListener {
    override fun onTriple(f: Float, f2: Float, f3: Float) {
        WelderexLogApi.debug(activity.logTag(), "image_content->onScaleChange() factor=$f focusX=$f2 focusY=$f3")
    }
}
