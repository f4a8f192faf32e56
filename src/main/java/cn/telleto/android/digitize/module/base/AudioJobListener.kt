/*
 * Ties audio player events to an AudioJobState. Starting audio launches the state's loop in a new
 * global coroutine. End, error, pause and stop all stop the state, and only a normal end passes
 * the text to the callback.
 */
package cn.telleto.android.digitize.module.base

import welderex.app.AudioJobState
import welderex.app.AudioListener

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AudioJobListener(private val state: AudioJobState, private val callback: ((String) -> Unit)?, private val text: String) : AudioListener {
    override fun onAudioEnd() {
        state.stop()
        callback?.invoke(text)
    }

    override fun onAudioError() {
        state.stop()
    }

    override fun onAudioPause() {
        state.stop()
    }

    override fun onAudioStart() {
        state.running = true
        // The earlier loop job is cancelled before it is replaced, so two loops never run on one
        // state.
        state.job?.cancel()
        state.job = GlobalScope.launch {
            state.loop()
        }
    }

    override fun onAudioStop() {
        state.stop()
    }
}
