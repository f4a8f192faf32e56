/*
 * Runnable that, when run, hands follow-up work for a VoiceTranslationActivity to the queue of its
 * content view.
 */
package welderex.app;

import com.welderex.lib.welderex_lib_ocr_recognition.databinding.ActivityTranslationHomeBinding;
import com.welderex.lib.ocr.VoiceTranslationActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Every kind expects a VoiceTranslationActivity; the AutoCloser case (kind 0) stands in
 * DeferredActionPending.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        // Only a default branch exists, so every kind value takes the same path.
        switch (kind) {
            default:
                VoiceTranslationActivity activity = (VoiceTranslationActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ActivityTranslationHomeBinding binding = activity.getMDataBinding();
                ViewActionRunnable action = new ViewActionRunnable(activity, 4);
                // Posting instead of running directly defers the new ViewActionRunnable until the
                // content view's queue is processed on the UI thread.
                binding.contentView.post(action);
                return;
        }
    }

}
