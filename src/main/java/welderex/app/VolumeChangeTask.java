/*
 * Runnable that passes a stored speech volume to the presenter's callback when run.
 */
package welderex.app;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards a speech volume change to the presenter's listener.
 */
public final class VolumeChangeTask implements Runnable {


    public final SpeechRecognizerPresenter owner;

    public final double volume;


    public VolumeChangeTask(SpeechRecognizerPresenter speechRecognizerPresenter, double d) {
        this.owner = speechRecognizerPresenter;
        this.volume = d;
    }

    @Override
    public final void run() {
        SpeechRecognizerPresenter speechRecognizerPresenter = this.owner;
        Intrinsics.checkNotNullParameter(speechRecognizerPresenter, "this$0");
        RecognitionCallback speechVolumeListener = speechRecognizerPresenter.callback;
        // The callback is read when the task runs, not when it is created, so the volume is
        // dropped if the callback is null by then.
        if (speechVolumeListener != null) {
            speechVolumeListener.onSpeechVolumeChanged(this.volume);
        }
    }
}
