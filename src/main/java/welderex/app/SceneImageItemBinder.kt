/*
 * Binds each scene image word sub-item to the layout_scene_img_def data binding for the list in
 * SceneImageShowActivity.
 */
package welderex.app

import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import cn.telleto.android.digitize.databinding.LayoutSceneImgDefBinding
import cn.telleto.android.digitize.module.sceneimage.ui.SceneImageShowActivity
import cn.telleto.android.digitize.pojo.SceneImageRectInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

@StabilityInferred(parameters = 0)
class SceneImageItemBinder(context: SceneImageShowActivity) : DataBindingItemAdapter(
    context, R.layout.layout_scene_img_def,
) {
    override fun onBindItem(viewDataBinding: ViewDataBinding?, obj: Any?, viewHolder: RecyclerView.ViewHolder) {
        // Both casts allow null, but the !! below throws NullPointerException for a null binding,
        // while a null item is passed to setData as is.
        var binding = viewDataBinding as LayoutSceneImgDefBinding?
        var data = obj as SceneImageRectInfo.WordSubItem?
        binding!!.setData(data)
    }
}
