package welderex.app

import cn.telleto.android.digitize.module.dict.ui.WordPagesActivity

/**
 * When the favourites dialog closes, the word screen redraws its star for the shown word.
 */
class CollectionDismissListener(private val activity: WordPagesActivity) : () -> Unit {
    override fun invoke() {
        activity.updateCollectButton()
    }
}
