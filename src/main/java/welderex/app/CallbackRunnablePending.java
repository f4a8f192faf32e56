package welderex.app;

// Kept out of the build (listed in excluded-sources.txt): the kinds of CallbackRunnable that are
// library-internal lambdas merged in by the shrinker (R8-renamed ComputableLiveData.a,
// InvalidationTracker.a, CoroutineWorker.a, and MaterialBackOrchestrator's), which the real
// libraries keep for themselves. Their lines stand as they were in CallbackRunnable.java.

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.work.CoroutineWorker;

import com.google.android.material.motion.MaterialBackOrchestrator;

public final class CallbackRunnablePending implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * Arguments come as (target, kind), unlike the (kind, target, argument) order of the
     * three-field runnables.
     */
    public CallbackRunnablePending(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kinds 0 to 3 each need the matching target type; a mismatch throws ClassCastException
        // when run.
        switch (kind) {
            case 0:
                androidx.lifecycle.ComputableLiveData.a((androidx.lifecycle.ComputableLiveData<?>) target);
                break;
            case 1:
                androidx.room.InvalidationTracker.a((InvalidationTracker) target);
                break;
            case 2:
                androidx.work.CoroutineWorker.a((CoroutineWorker) target);
                break;
            case 3:
                ((MaterialBackOrchestrator)target).startListeningForBackCallbacksWithPriorityOverlay();
                break;
            // Any other kind is treated as a HuaweiAsrEngine, and error code 5 is reported only if
            // a listener is set.
            default: {
                HuaweiAsrEngine engine = (HuaweiAsrEngine) target;
                AsrListener listener = engine.listener;
                if (listener != null) {
                    listener.onError(5);
                }
                break;
            }
        }
    }
}
