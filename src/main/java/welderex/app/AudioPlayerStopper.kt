/*
 * A suspend function object that ignores its scope and stops the shared app audio player when
 * invoked.
 */
package welderex.app

import com.welderex.asr.api.WelderexAppSpeechApi
import kotlinx.coroutines.CoroutineScope

internal class AudioPlayerStopper : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        WelderexAppSpeechApi.getSharedAppAudioPlayer().stop()
    }
}
