/*
 * Runs one of two view actions on a target chosen by kind. It either asks the review pager to
 * reapply its page transform, or scrolls the translation chat list to its last item.
 */
package welderex.app;

import androidx.viewpager2.widget.ViewPager2;

import cn.telleto.android.digitize.module.lesson.ui.UserReviewIndexActivity;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.welderex.lib.welderex_lib_ocr_recognition.databinding.ActivityTranslationHomeBinding;
import com.welderex.lib.ocr.VoiceTranslationActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one of several posted view actions, chosen by {@code kind}.
 */
public final class ViewActionRunnable implements Runnable {

  public final int kind;
  public final Object target;

  public ViewActionRunnable(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {

    // Only kind 3 has its own branch. Any other value takes the default, which casts target to
    // VoiceTranslationActivity, so a mismatched target throws ClassCastException.
    switch (this.kind) {
      case 3: {
        final var activity = (UserReviewIndexActivity) target;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ((ViewPager2) activity.findCachedView(R.id.vp_review_index)).requestTransform();
        return;
      }
      default: {
        final var activity = (VoiceTranslationActivity) target;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ActivityTranslationHomeBinding binding = activity.getMDataBinding();
        // With 3 items, idx is 2, the last position. An empty adapter gives -1.
        int idx = activity.getAdapter().getItemCount() - 1;
        binding.rvChat.scrollToPosition(idx);
        return;
      }
    }
  }
}
