package welderex.app;

// Kept out of the build (listed in excluded-sources.txt): the case of DeferredAction that is a
// library-internal lambda merged in by the shrinker (androidx.room AutoCloser.b), which the real
// library keeps for itself. Its lines stand as they were in DeferredAction.java.

import androidx.room.AutoCloser;

import com.welderex.lib.welderex_lib_ocr_recognition.databinding.ActivityTranslationHomeBinding;
import com.welderex.lib.ocr.VoiceTranslationActivity;

import kotlin.reflect.KProperty;

/**
 * kind 0 expects an AutoCloser; any other kind expects a VoiceTranslationActivity.
 */
public final class DeferredActionPending implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredActionPending(Object target, int kind) {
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
        }
    }
}
