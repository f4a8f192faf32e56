/*
 * Mirrors audio player events onto an optional image view. Start plays its animation and every
 * other event stops it. A normal end also hands the text to the optional callback.
 */
package cn.telleto.android.digitize.module.base

import com.welderex.widget.AppAudioImageView

import welderex.app.AudioListener

class AudioViewListener(private val view: AppAudioImageView?, private val callback: ((String) -> Unit)?, private val text: String) : AudioListener {
    override fun onAudioEnd() {
        if(view != null) view.stopAnim()
        callback?.invoke(text)
    }

    override fun onAudioError() {
        view?.stopAnim()
    }

    override fun onAudioPause() {
        view?.stopAnim()
    }

    override fun onAudioStart() {
        view?.playAnim()
    }

    override fun onAudioStop() {
        view?.stopAnim()
    }
}
