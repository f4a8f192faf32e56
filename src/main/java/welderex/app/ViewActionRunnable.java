package welderex.app;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import cn.telleto.android.digitize.databinding.FragmentExamMultiInputBinding;
import cn.telleto.android.digitize.module.lesson.ui.UserReviewIndexActivity;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.welderex.lib.welderex_lib_ocr_recognition.databinding.ActivityTranslationHomeBinding;
import com.welderex.lib.ocr.VoiceTranslationActivity;

/**
 * Runs one of several posted view actions, chosen by {@code kind}.
 */
public final class ViewActionRunnable implements Runnable {

  /**
   * Selects the branch in run; target must have the type that branch casts to, and values other
   * than 0 to 3 take the last branch.
   */
  public final int kind;
  public final Object target;

  public ViewActionRunnable(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {

    switch (this.kind) {
      case 0:
        ContentLoadingProgressBar.d((ContentLoadingProgressBar) target);
        return;
      case 1:
        ConstraintTrackingWorker.b((ConstraintTrackingWorker) target);
        return;
      case 2: {
        final var binding = (FragmentExamMultiInputBinding) target;
        Intrinsics.checkNotNullParameter(binding, "$this_apply");
        // Scrolls until the answer view's top edge reaches the top of the scroller.
        binding.svExamInputScroller.smoothScrollTo(0, binding.tvMultiInputAnswer.getTop());
        return;
      }
      case 3: {
        final var activity = (UserReviewIndexActivity) target;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ((ViewPager2) activity.findCachedViewById(R.id.vp_review_index)).requestTransform();
        return;
      }
      default: {
        final var activity = (VoiceTranslationActivity) target;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ActivityTranslationHomeBinding binding = activity.getBinding();
        // Index of the last item; with an empty adapter this is -1.
        int idx = activity.getAdapter().getItemCount() - 1;
        binding.recyclerView.scrollToPosition(idx);
        return;
      }
    }
  }
}
