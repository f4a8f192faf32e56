package welderex.app;

import android.media.MediaPlayer;

public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioPlayer audioPlayer;

    public AudioCompletionListener(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        AudioPlayer audioPlayer = this.audioPlayer;
        Checks.checkParameter(audioPlayer, "");
        AudioListener valueListener = audioPlayer.audioListener;
        if (valueListener != null) {
            valueListener.onAudioEnd();
        }
        audioPlayer.finishPlayback();
    }
}
