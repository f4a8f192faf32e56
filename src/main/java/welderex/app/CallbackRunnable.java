/*
 * Runnable that holds a kind code and a target. In the switch shown, every kind takes the default
 * branch. That branch treats the target as the ASR engine and reports error code 5 to the engine's
 * listener.
 */
package welderex.app;

import com.huawei.hiai.asr.AsrListener;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public CallbackRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // (Kinds 0 to 3 wait in CallbackRunnablePending.)
        switch (kind) {
            default: {
                HuaweiAsrEngine engine = (HuaweiAsrEngine) target;
                AsrListener listener = engine.listener;
                // If no listener is attached, the error is dropped and not kept for later.
                if (listener != null) {
                    listener.onError(5);
                }
                break;
            }
        }
    }
}
