/*
 * Makes the audio for a local path available and plays it. The ref holds the local file path, and
 * an existing file plays at once. Otherwise, when online, the file is downloaded on the IO
 * dispatcher. When offline, it is resolved through an installed lexicon if there is one. Either
 * way, the ref is updated with the result. Playback follows only if the file then exists;
 * otherwise a failure toast is shown. Any exception is logged, not rethrown.
 */
package cn.telleto.android.digitize.module.base

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.welderex.framework.api.WelderexAppLexiconApi
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.log.api.WelderexLogApi

import com.welderex.framework.api.WelderexAppFileApi
import welderex.app.AppUrls

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class PlayAudioCoroutine(private val ref: Ref.ObjectRef<String>, private val model: BaseViewModel, private val listener: AudioViewListener?, private val urlOverride: String?, private val path: String, private val baseUrl: String?){
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            if (WelderexAppFileApi.isFileExist(ref.element)) {
                model.audioPlayer.setSource(2, ref.element)
                model.audioPlayer.play(listener)
                return
            }
            if (WelderexAppRequestApi.isNetworkAvailable(BaseApplication.instance)) {
                // URL precedence: urlOverride if given; otherwise the path as is when it starts
                // with the fixed audio host prefix; otherwise a URL built from baseUrl and path.
                val url = (if (urlOverride != null) urlOverride else {
                    if (path.startsWith("https://audio.dictionary.example/audio/")) path else {
                        AppUrls.buildAudioUrl(baseUrl, path)
                    }
                })

                // A null download result keeps the old path, so the existence check below decides
                // whether anything plays.
                ref.element = scope.async(Dispatchers.IO) { WelderexAppRequestApi.downloadFileRequest(url, ref.element, null) ?: ref.element }.await()
            } else {
                // Offline without this lexicon, the ref is left unchanged, so the check below
                // finds no file and the toast is shown.
                if (WelderexAppLexiconApi.isLexiconHasInstall("sw_gjgdhycd.audio")) {
                    ref.element = scope.async(Dispatchers.IO) { AppUrls.buildCcmsUrl(path, ref.element) }.await()
                }
            }
            // Play only if the audio is now available locally
            if (WelderexAppFileApi.isFileExist(ref.element)) {
                model.audioPlayer.setSource(2, ref.element)
                model.audioPlayer.play(listener)
            } else {
                WelderexAppUiApi.showToast(R.string.sound_requesting_fail)
            }
        } catch (e: Exception) {
            WelderexLogApi.exception(BaseViewModel.TAG, e)
        }
    }
}
