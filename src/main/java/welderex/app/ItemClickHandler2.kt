package welderex.app

import android.content.Intent
import android.view.View
import cn.telleto.android.digitize.module.sceneimage.ui.SceneImageListFragment
import cn.telleto.android.digitize.module.sceneimage.ui.SceneImageShowActivity
import cn.telleto.android.digitize.pojo.WordDiscriminationInfo
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * A tap on a scene picture of the list: the picture counts as studied (content 103) and opens
 * full screen with its words. Taps on group headers do nothing.
 */
class ItemClickHandler2(private val fragment: SceneImageListFragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val info = adapter?.getItem(position) as? WordDiscriminationInfo ?: return
        val uwid = info.uwid ?: return
        if (!info.studyState) {
            ContentStateChecker.addStudyHistory("103", uwid)
            info.studyState = true
            adapter.notifyItemChanged(position + adapter.headerLayoutCount)
            fragment.viewModel.updateStudyCount()
        }
        val intent = Intent(fragment.requireContext(), SceneImageShowActivity::class.java)
        intent.putExtra("extra_word_uwid", uwid)
        intent.putExtra("extra_file_name", info.img?.compPic)
        intent.putExtra("extra_list_position", position)
        fragment.startActivity(intent)
    }
}
