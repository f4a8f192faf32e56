/*
 * A Runnable that carries a recognition result string and code and hands them to the presenter's
 * callback through onSpeechRecognizerResult, with the code boxed as an Integer. The callback is
 * read when this runs, not when it is built. If the presenter has no callback at that point, the
 * result is dropped.
 */
package welderex.app;

import kotlin.jvm.internal.Intrinsics;

public final class SpeechResultPoster implements Runnable {
    public final SpeechRecognizerPresenter presenter;
    public final String result;
    public final int code;

    public SpeechResultPoster(SpeechRecognizerPresenter speechRecognizerPresenter, String str, int i) {
        this.presenter = speechRecognizerPresenter;
        this.result = str;
        this.code = i;
    }

    public final void run() {
        SpeechRecognizerPresenter speechRecognizerPresenter = this.presenter;
        String str = this.result;
        int i = this.code;
        Intrinsics.checkNotNullParameter(speechRecognizerPresenter, "this$0");
        RecognitionCallback recognitionCallback = speechRecognizerPresenter.callback;
        if (recognitionCallback != null) {
            recognitionCallback.onSpeechRecognizerResult(str, Integer.valueOf(i));
        }
    }
}
