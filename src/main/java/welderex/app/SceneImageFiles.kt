package welderex.app

import android.graphics.BitmapFactory
import cn.telleto.android.digitize.module.sceneimage.ui.SceneImageShowActivity

/**
 * Decodes the scene picture at [imagePath] into the screen's bitmap, unless it already holds one
 * (taken from the built-in data). A file that cannot be decoded leaves it empty.
 */
fun loadImageFromFile(activity: SceneImageShowActivity, imagePath: String) {
    if (activity.bitmap == null) {
        activity.bitmap = BitmapFactory.decodeFile(imagePath)
    }
}
