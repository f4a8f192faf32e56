package welderex.app

import android.content.DialogInterface
import cn.telleto.android.digitize.module.index.ui.VocabularyListActivity

/**
 * Dismiss listener of the collection dialog opened from a word row of the vocabulary list:
 * redraws that row, so it shows whether the word is now collected.
 */
class DismissCallback(private val activity: VocabularyListActivity, private val index: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.rightAdapter?.notifyItemChanged(index)
    }
}
