package welderex.app;

// Kept out of the build (listed in excluded-sources.txt): the cases of ViewActionRunnable that are
// library-internal lambdas merged in by the shrinker (ContentLoadingProgressBar.d,
// ConstraintTrackingWorker.b), which the real libraries keep for themselves, and the case whose
// screen is not in the build (FragmentExamMultiInputBinding, the exam input page). Their lines
// stand as they were in ViewActionRunnable.java.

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
public final class ViewActionRunnablePending implements Runnable {

  /**
   * Selects the branch in run; target must have the type that branch casts to, and values other
   * than 0 to 3 take the last branch.
   */
  public final int kind;
  public final Object target;

  public ViewActionRunnablePending(Object target, int kind) {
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
        }
    }
}
