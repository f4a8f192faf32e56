/*
 * Attaches an end-of-playback listener to an optional audio view, then plays a URL on it in the
 * given scope; with no view, nothing happens.
 */
package cn.telleto.android.digitize.module.base

import com.welderex.widget.AppAudioPlayView

import kotlinx.coroutines.CoroutineScope

class AttachPlayEndListener(
    private val view: AppAudioPlayView?,
    private val listener: AppAudioPlayView.OnPlayEndListener?,
    private val scope: CoroutineScope,
    private val url: String?
) {
    suspend operator fun invoke() {
        view?.setOnPlayEndListener(listener)
        view?.play(scope, url)
    }
}
