/*
 * Plays pronunciations one after another by pulling them from a channel. The loop receives once
 * per list entry and suspends until each entry is sent. When a sound ends, its callback advances
 * the shared cursor and sends the next entry, which wakes the loop. Nothing here sends the first
 * entry, so the caller must send it.
 */
package cn.telleto.android.digitize.module.base

import cn.telleto.android.digitize.pojo.DictWord

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

class PronounceQueueConsumer(
    private val pronunciations: List<DictWord.DictPronounce>,
    private val channel: Channel<DictWord.DictPronounce>,
    private val model: BaseViewModel,
    private val scope: CoroutineScope,
    private val text: String?,
    private val cursor: Ref.IntRef
) {
    suspend operator fun invoke() {
        for (index in pronunciations.indices) {
            val p = channel.receive()
            // An entry with a null or empty name is still counted but not played; the next one is
            // asked for at once.
            if (!p.name.isNullOrEmpty()) {
                model.playSound(scope, null, text, p.name, p.lang, true, callback = PronounceSoundCallback(model, cursor, pronunciations, channel)) }
            else model.advancePronunciationChannel(cursor, pronunciations, channel)
        }
    }

    /**
     * Invoked when a sound ends; it ignores the name it is given and only advances the channel to
     * the next entry.
     */
    class PronounceSoundCallback(
        private val model: BaseViewModel,
        private val cursor: Ref.IntRef,
        private val pronunciations: List<DictWord.DictPronounce>,
        private val channel: Channel<DictWord.DictPronounce>
    ) : (String) -> Unit {
        override fun invoke(name: String) {
            model.advancePronunciationChannel(cursor, pronunciations, channel)
        }
    }
}
