package welderex.app;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.welderex.media.components.WelderexVideoPlayerFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Posted task that treats the target as a WelderexVideoPlayerFragment and hides its controls.
 */
public final class FragmentHideRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public FragmentHideRunnable(Object t, int kind) {
        this.kind = kind;
        this.target = t;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            default:
                // Fades out the playback controls and hides the definition list if it is shown.
                WelderexVideoPlayerFragment this$0 = (WelderexVideoPlayerFragment) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                VideoPlayerBinding binding = ((VideoPlayerBinding) this$0.binding);
                Intrinsics.checkNotNull(binding);
                Animation animation = AnimationUtils.loadAnimation(this$0.getContext(), android.R.anim.fade_out);
                binding.llControlView.startAnimation(animation);
                VideoPlayerBinding binding2 = ((VideoPlayerBinding) this$0.binding);
                Intrinsics.checkNotNull(binding2);
                // The fade-out starts first and visibility is then set to GONE at once. The
                // binding is read again and null-checked before each use.
                binding2.llControlView.setVisibility(View.GONE);
                VideoPlayerBinding binding3 = ((VideoPlayerBinding) this$0.binding);
                Intrinsics.checkNotNull(binding3);
                // The definition list is hidden only when it is shown; otherwise the controls alone
                // are hidden.
                if (binding3.llDefinitionContent.root.getVisibility() == View.VISIBLE) {
                    VideoPlayerBinding binding4 = ((VideoPlayerBinding) this$0.binding);
                    Intrinsics.checkNotNull(binding4);
                    binding4.llDefinitionContent.root.setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }
}
