/*
 * Resolves a source to a URL, then plays it on an optional audio view after attaching the end
 * listener. A source that starts with the fixed audio host prefix is used unchanged.
 */
package cn.telleto.android.digitize.module.base

import com.welderex.widget.AppAudioPlayView

import welderex.app.AppUrls

import kotlinx.coroutines.CoroutineScope

class SetAudioViewSource(
    private val source: String,
    private val baseUrl: String?,
    private val view: AppAudioPlayView?,
    private val listener: AppAudioPlayView.OnPlayEndListener?,
    private val scope: CoroutineScope
) {
    suspend operator fun invoke() {
        val url = if (source.startsWith("https://audio.dictionary.example/audio/")) source
        else AppUrls.buildAudioUrl(baseUrl, source)
        view?.setOnPlayEndListener(listener)
        view?.play(scope, url)
    }
}
