/*
 * Forwards a MediaPlayer completion to the app audio player: any registered audio listener gets
 * onAudioEnd first, then finishPlayback runs.
 */
package welderex.app;

import android.media.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AppAudioPlayer audioPlayer;

    public AudioCompletionListener(AppAudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        AppAudioPlayer audioPlayer = this.audioPlayer;
        Intrinsics.checkNotNullParameter(audioPlayer, "");
        // A null listener is allowed; finishPlayback still runs either way.
        AudioListener valueListener = audioPlayer.getAudioListener();
        if (valueListener != null) {
            valueListener.onAudioEnd();
        }
        audioPlayer.finishPlayback();
    }
}
