/*
 * After a 900 ms delay, plays the current card's pronounce views through the adapter listener. If
 * the current card has no pronounce adapter, it moves straight to position + 1. If the card has no
 * play views, the failure callback retries the next position while below 10.
 */
package welderex.app

import cn.telleto.android.digitize.module.lesson.adapter.ReviewStudyCardAdapter
import kotlinx.coroutines.delay

suspend fun reviewPlayCoroutine(adapter: ReviewStudyCardAdapter, cardId: String, position: Int) {
    delay(900)
    if (adapter.pronounceAdapters.indexOfKey(adapter.currentPosition) >= 0) {
        val pronounceAdapter = adapter.pronounceAdapters.get(adapter.currentPosition)
        val callbackBlock = ReviewPlayCallback(position, adapter, cardId)
        if (!pronounceAdapter?.getPlayViews().isNullOrEmpty()) {
            if (pronounceAdapter != null) {
                val playViews = pronounceAdapter.getPlayViews()
                adapter.listener?.onPlay(cardId, playViews)
                callbackBlock.invoke(true)
            }
        } else {
            callbackBlock.invoke(false)
        }
    } else {
        adapter.playPronounce(position + 1, cardId)
    }
}
