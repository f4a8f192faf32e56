package welderex.app

import android.content.ContextWrapper
import android.view.View
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.pojo.DictWord
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * A tap on an entry of the contextual dictionary panel opens that entry's word page, when the
 * panel sits in one of the app's screens; the panel is closed first.
 */
class DictWordItemClickListener(
    private val dictView: ContextualDictView,
    private val context: ContextWrapper,
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val word = adapter?.getItem(position) as? DictWord ?: return
        val activity = context as? BaseActivity ?: return
        dictView.dismissCallBack?.invoke()
        activity.openWordPage(word.uwid, 0)
    }
}
