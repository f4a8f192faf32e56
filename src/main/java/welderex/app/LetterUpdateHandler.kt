package welderex.app

import android.view.View
import cn.telleto.android.digitize.module.sceneimage.ui.SceneImageListFragment
import cn.telleto.android.digitize.pojo.WordDiscriminationHeaderInfo
import cn.telleto.android.digitize.widgets.QuickIndexBar
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * The letter bar of the scene picture list: picking a letter puts its group at the top of the
 * list.
 */
class LetterUpdateHandler(private val fragment: SceneImageListFragment) : QuickIndexBar.LetterUpdateListener {
    override fun onLetterSelected(label: LabelInfo, position: Float, doScroll: Boolean) {
        val letter = label.title ?: return
        val data = fragment.adapter.data
        for (i in data.indices) {
            val item = data[i] as MultiItemEntity?
            if (item is WordDiscriminationHeaderInfo && item.headText == letter) {
                fragment.rvLayoutManager.scrollToPositionWithOffset(i + fragment.adapter.headerLayoutCount, 0)
                break
            }
        }
    }

    override fun onTouchReleased() {
    }
}
