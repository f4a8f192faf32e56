/*
 * Reacts only to scroll state changes, not to each scrolled pixel: the first visible data row, or
 * the header row it belongs to, gives the letter the scroller highlights.
 */
package welderex.app

import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.module.sceneimage.ui.SceneImageListFragment
import cn.telleto.android.digitize.pojo.WordDiscriminationHeaderInfo
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.android.synthetic.main.fragment_dict_index.qib_index_scroller

/**
 * Keeps the letter bar of the scene picture list on the group of the first row shown while the
 * list scrolls.
 */
class SceneListScrollHandler(private val fragment: SceneImageListFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val adapter = fragment.adapter
        // Subtracts the adapter's header views: with one header, first visible position 3 is data
        // index 2; a header view gives -1, which getOrNull turns into an early return.
        val position = fragment.rvLayoutManager.findFirstVisibleItemPosition() - adapter.headerLayoutCount
        val item = adapter.data.getOrNull(position) as MultiItemEntity? ?: return
        val header = if (item is WordDiscriminationHeaderInfo) {
            item
        } else {
            adapter.data.getOrNull(adapter.getParentPosition(item)) as? WordDiscriminationHeaderInfo
        } ?: return
        fragment.qib_index_scroller.setmTouchIndexSimple(header.headText)
    }
}
