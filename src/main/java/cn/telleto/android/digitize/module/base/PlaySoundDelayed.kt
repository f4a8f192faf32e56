/*
 * Waits 300 ms, then asks the view model to play the next pronunciation from the shared iterator,
 * passing on the activity, views and cursor.
 */
package cn.telleto.android.digitize.module.base

import cn.telleto.android.digitize.pojo.DictWord

import com.welderex.widget.AppAudioPlayView

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.delay

class PlaySoundDelayed(
    private val iterator: Iterator<DictWord.DictPronounce>,
    private val model: BaseViewModel,
    private val activity: BaseActivity,
    private val views: MutableList<AppAudioPlayView>,
    private val cursor: Ref.IntRef
) {
    suspend operator fun invoke() {
        // delay suspends rather than blocks, so cancelling the caller during the pause skips the
        // next sound.
        delay(300)
        model.playNextSoundInList(iterator, activity, views, cursor)
    }
}
