/*
 * Runnable that picks one of four actions by its type code and runs it on the stored target, which
 * must be of the type that action casts to. Type 0 passes a Context to
 * ProfileInstallerInitializer.c. Type 1 scrolls an IndexThirdLevelFragment's list to its target
 * position and highlights that item. Type 2 reports end of speech to a SpeechRecognizerPresenter's
 * listener, and any other code runs a PhotoTranslationActivity's pending action.
 */
package welderex.app;

import android.content.Context;

import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.telleto.android.digitize.module.index.ui.IndexThirdLevelFragment;

import com.welderex.lib.ocr.PhotoTranslationActivity;

public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;

    public DispatchRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.type;
        if (i == 0) {
            ProfileInstallerInitializer.c((Context) this.target);
        } else if (i != 1) {
            if (i == 2) {
                SpeechRecognizerPresenter speechRecognizerPresenter = (SpeechRecognizerPresenter) this.target;
                Intrinsics.g(speechRecognizerPresenter, "this$0");
                SpeechVolumeListener speechVolumeListener = speechRecognizerPresenter.speechListener;
                // With no speech listener set, type 2 does nothing.
                if (speechVolumeListener != null) {
                    speechVolumeListener.onEndOfSpeech();
                }
            } else {
                PhotoTranslationActivity photoTranslationActivity = (PhotoTranslationActivity) this.target;
                Intrinsics.g(photoTranslationActivity, "this$0");
                photoTranslationActivity.handlePendingAction();
            }
        } else {
            IndexThirdLevelFragment indexThirdLevelFragment = (IndexThirdLevelFragment) this.target;
            int i2 = IndexThirdLevelFragment.DEFAULT_POSITION;
            Intrinsics.g(indexThirdLevelFragment, "this$0");
            // A negative target position skips both the scroll and the highlight.
            if (indexThirdLevelFragment.targetPosition >= 0) {
                LinearLayoutManager linearLayoutManager = indexThirdLevelFragment.layoutManager;
                Intrinsics.checkNotNull(linearLayoutManager);
                // Offset 0 aligns the target item with the list's start edge.
                linearLayoutManager.scrollToPositionWithOffset(indexThirdLevelFragment.targetPosition, 0);
                indexThirdLevelFragment.highlightItem(indexThirdLevelFragment.targetPosition);
            }
        }
    }
}
