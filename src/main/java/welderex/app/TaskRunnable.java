/*
 * Runnable that picks its task by kind: 0 passes a CameraX instance and a future completer to
 * CameraX.d, and any other kind forwards a speech recognition result to the recognizer's callback
 * as partial results.
 */
package welderex.app;

import androidx.camera.core.CameraX;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.alibaba.idst.nui.AsrResult;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object argument;
    public final Object target;

    public TaskRunnable(int id, Object target, Object result) {
        this.kind = id;
        this.target = target;
        this.argument = result;
    }

    @Override
    public final void run() {
        int i = kind;
        Object obj = target;
        Object result = this.argument;
        switch (i) {
            case 0:
                CameraX.d((CameraX) obj, (CallbackToFutureAdapter.Completer) result);
                return;
            default:
                AsrRecognizer this$0 = (AsrRecognizer) obj;
                AsrResult asrResult = (AsrResult) result;
                NullChecks.checkParameter(this$0, "this$0");
                RecognitionCallback recognitionCallback = this$0.callback;
                if (recognitionCallback != null) {
                    // A null result gives a null recognition payload instead of failing, and with
                    // no callback registered the result is dropped.
                    recognitionCallback.onSpeechPartialResults(AsrRecognizer.toSpeechResults(this$0, asrResult != null ? asrResult.asrResult : null), null);
                    return;
                }
                return;
        }
    }
}
