package welderex.app

import cn.telleto.android.digitize.module.collection.ui.CollectionSentenceMainFragment

/**
 * When a sentence row's menu closes, the row is no longer the one waiting for an action.
 */
class PopupDismissListener(private val fragment: CollectionSentenceMainFragment) : () -> Unit {
    override fun invoke() {
        fragment.contentAdapter?.pendingPosition = null
    }
}
