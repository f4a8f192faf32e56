package welderex.app;

import androidx.room.AutoCloser;

import com.welderex.lib.welderex_lib_ocr_recognition.databinding.ActivityTranslationHomeBinding;
import com.welderex.lib.ocr.VoiceTranslationActivity;

import kotlin.reflect.KProperty;

/**
 * kind 0 expects an AutoCloser; any other kind expects a VoiceTranslationActivity.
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
        switch (kind) {
            case 0:
                AutoCloser.b((AutoCloser) target);
                return;
            default:
                VoiceTranslationActivity activity = (VoiceTranslationActivity) target;
                KProperty<Object>[] properties = VoiceTranslationActivity.cameraBtnGuideProperties;
                Intrinsics.g(activity, "this$0");
                ActivityTranslationHomeBinding binding = activity.getBinding();
                ViewActionRunnable action = new ViewActionRunnable(activity, 4);
                // Posting defers the action to a later pass of the view's message queue instead of
                // running it now.
                binding.contentView.post(action);
                return;
        }
    }

}
