/*
 * A Runnable that performs one of three actions on target, chosen by kind. Kind 0 tells a
 * SpeechRecognitionSession's callback that speech began. Kind 1 refreshes a
 * PhotoHmsTranslationActivity's view. Any other value ends a TimedSemaphore's current period.
 * target must have the type its kind expects, because each case casts it.
 */
package welderex.app;

import com.welderex.lib.ocr.PhotoHmsTranslationActivity;

import org.apache.commons.lang3.concurrent.TimedSemaphore;

public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable2(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                SpeechRecognitionSession this$0 = (SpeechRecognitionSession) target;
                NullChecks.checkParameter(this$0, "this$0");
                RecognitionCallback listener = this$0.callback;
                // With no callback set, the begin-of-speech event is dropped.
                if (listener != null) {
                    listener.onBeginningOfSpeech();
                }
                return;
            case 1:
                PhotoHmsTranslationActivity this$03 = (PhotoHmsTranslationActivity) target;
                NullChecks.checkParameter(this$03, "this$0");
                this$03.updateView();
                return;
            default:
                ((TimedSemaphore) target).endOfPeriod();
                return;
        }
    }
}
