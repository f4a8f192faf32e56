/*
 * Moves a shared cursor one step through a pronunciation list and sends the entry it lands on into
 * a channel.
 */
package cn.telleto.android.digitize.module.base

import cn.telleto.android.digitize.pojo.DictWord

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.channels.Channel

class AdvancePronounceChannel(
    private val cursor: Ref.IntRef,
    private val pronunciations: List<DictWord.DictPronounce>,
    private val channel: Channel<DictWord.DictPronounce>
) {
    suspend operator fun invoke() {
        if (cursor.element < pronunciations.size - 1) {
            // Pre-increment: with three entries and cursor 1, entry 2 is sent; at cursor 2 nothing
            // is sent.
            val p = pronunciations[++cursor.element]
            channel.send(p)
        }
    }
}
