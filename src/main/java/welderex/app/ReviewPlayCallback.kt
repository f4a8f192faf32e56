/*
 * Callback that, on failure, asks the adapter to play pronunciation at the next position, but only
 * while the position is below 10.
 */
package welderex.app

import cn.telleto.android.digitize.module.lesson.adapter.ReviewStudyCardAdapter

class ReviewPlayCallback(
    private val position: Int,
    private val adapter: ReviewStudyCardAdapter,
    private val cardId: String,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (!success && position < 10) adapter.playPronounce(position + 1, cardId)
    }
}
