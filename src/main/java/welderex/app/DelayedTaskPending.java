package welderex.app;

// Kept out of the build (listed in excluded-sources.txt): the cases of DelayedTask whose targets
// are not in the build in the form they call: IndexThirdLevelFragment without
// _$_findCachedViewById/DEFAULT_POSITION (it hides its indicator with its own runnable), and
// ToastHelper (missing). Their lines stand as they were in DelayedTask.java.

import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import cn.telleto.android.digitize.module.index.ui.IndexThirdLevelFragment;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * kind picks the job and the target's type: 0 a fragment, 1 a presenter, any other value a
 * ToastHelper.
 */
public final class DelayedTaskPending implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedTaskPending(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                IndexThirdLevelFragment fragment = (IndexThirdLevelFragment) target;
                int defaultPosition = IndexThirdLevelFragment.DEFAULT_POSITION;
                Intrinsics.g(fragment, "this$0");
                TextView textView = (TextView) fragment._$_findCachedViewById(R.id.tv_index_indicator);
                Intrinsics.d(textView);
                // Starts the hide animation, then sets visibility to 8, View.GONE, in the same
                // pass.
                textView.startAnimation(AnimationUtils.loadAnimation(fragment.getContext(), R.anim.bottom_anim_hide));
                TextView textView2 = (TextView) fragment._$_findCachedViewById(R.id.tv_index_indicator);
                Intrinsics.d(textView2);
                textView2.setVisibility(8);
                return;
            default:
                ToastHelper helper = (ToastHelper) target;
                Intrinsics.g(helper, "this$0");
                Toast toast = helper.toast;
                // With a null toast nothing is shown.
                if (toast != null) {
                    toast.show();
                    return;
                }
                return;
        }
    }
}
