/*
 * Runnable that forwards a beginning-of-speech event from a SpeechRecognizerPresenter to its
 * registered RecognitionCallback.
 */
package welderex.app;

import kotlin.jvm.internal.Intrinsics;

/**
 * kind picks the job and the target's type: 1 a presenter. (The other kinds wait in
 * DelayedTaskPending.)
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        // Only a default branch exists, so every kind casts target to SpeechRecognizerPresenter.
        switch (kind) {
            default:
                SpeechRecognizerPresenter presenter = (SpeechRecognizerPresenter) target;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                RecognitionCallback recognitionCallback = presenter.callback;
                // A presenter without a callback is skipped quietly rather than failing.
                if (recognitionCallback != null) {
                    recognitionCallback.onBeginningOfSpeech();
                    return;
                }
                return;
        }
    }
}
