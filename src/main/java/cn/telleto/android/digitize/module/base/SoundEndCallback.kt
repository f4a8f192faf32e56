/*
 * Audio listener that reacts only to a normal end, passing the text to the optional callback;
 * every other event is ignored.
 */
package cn.telleto.android.digitize.module.base

import welderex.app.AudioListener

class SoundEndCallback(private val callback: ((String) -> Unit)?, private val text: String): AudioListener {
    override fun onAudioEnd() {
        callback?.invoke(text)
    }

    override fun onAudioError() {
    }

    override fun onAudioPause() {
    }

    override fun onAudioStart() {
    }

    override fun onAudioStop() {
    }
}
